/* Stand-in for the map SDK's general listener (stubs/): hears key and network errors; not the vendor's code. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
