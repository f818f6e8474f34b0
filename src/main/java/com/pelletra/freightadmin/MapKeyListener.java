package com.pelletra.freightadmin;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

/**
 * Hears the map SDK's network and key check. A refused key marks the map as not initialized, so
 * F1FreightActivity.onResume shows the key toast.
 */
class MapKeyListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {
		Log.i("MapKeyListener", "network error " + iError);
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError != 0) {
			BaiduMapApiApp.instance.initialized = false;
		}
	}
}
