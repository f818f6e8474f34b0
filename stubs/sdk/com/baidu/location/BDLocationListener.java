/* Stand-in for the location SDK's callback (stubs/); not the vendor's code. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
