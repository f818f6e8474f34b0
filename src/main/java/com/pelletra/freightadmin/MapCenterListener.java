/*
 * Recenter button handler: it centers the map on ApiClient's last coordinates scaled to
 * microdegrees, or on a fixed fallback point when latitude is exactly zero, and saves the choice
 * in F1RTMMap.center.
 */
package com.pelletra.freightadmin;

import android.util.Log;
import android.view.View;

import com.baidu.mapapi.GeoPoint;

class MapCenterListener implements View.OnClickListener {
	MapCenterListener(F1RTMMap activity) {
		this.map = activity;
	}

	final F1RTMMap map;

	public void onClick(View view) {
		if (ApiClient.latitude != 0) {
			F1RTMMap.center = new GeoPoint(
					(int) (ApiClient.latitude * 1E6), (int) (ApiClient.longitude * 1E6));
			Log.i("F1RTMMap", "中心点不为空");
		} else {
			F1RTMMap.center = new GeoPoint(34800000, 113640000);
			Log.i("F1RTMMap", "中心点为空");
		}
		F1RTMMap.mapView.getController().setCenter(F1RTMMap.center);
	}
}
