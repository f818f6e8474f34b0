/* Stand-in for the location SDK's callback (stubs/); not the vendor's code. */
package com.baidu.location;

public interface c {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
