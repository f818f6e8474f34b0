/*
 * Handles Baidu location SDK callbacks for F1FreightActivity. Each non-null fix is copied into the
 * activity and into ApiClient's static coordinates, then a time and coordinate summary is shown in
 * statusTextView and logged. POI callbacks only display and log their details and leave the stored
 * coordinates untouched.
 */
package com.pelletra.freightadmin;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener implements BDLocationListener {
    final F1FreightActivity activity;
    
	 public BaiduLocationListener(F1FreightActivity activity) {
		this.activity=activity;
	}
	/*
	 * 实现位置监听接口
	 * 当位置信息更新时，会回调 onReceiveLocation方法，在此方法中，
	 * 您可以获取位置结果信息并处理。
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null){
			StringBuilder sb = new StringBuilder(256);
			// The same values also go to ApiClient, which otherwise holds the coordinates
			// getUserInfo2 last read from the server.
			activity.latitude  = location.getLatitude();
			activity.longitude  = location.getLongitude();
            // 记录位置
            ApiClient.latitude = activity.latitude;
            ApiClient.longitude = activity.longitude;
			// 时间和坐标
			sb.append("时间:");
			sb.append(location.getTime());
			sb.append("\nlat:");
			sb.append(Double.toString(activity.latitude));
			sb.append("--lng:");
			sb.append(Double.toString(activity.longitude));
			// 地址
			if (location.getLocType() == BDLocation.TypeNetWorkLocation){
				sb.append("\n地址:");
				sb.append(location.getAddrStr());
			}
			// 显示
			activity.statusTextView.setText(sb.toString());

			// 打印日志
			Log.d("LocSDK3", sb.toString());
		}
	}

	/*
	 * 回调获取POI信息
	 */
	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		if (poiLocation != null){
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(poiLocation.getTime());
			sb.append("\nerror code : ");
			sb.append(poiLocation.getLocType());
			sb.append("\nlatitude : ");
			sb.append(poiLocation.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(poiLocation.getLongitude());
			sb.append("\nradius : ");
			sb.append(poiLocation.getRadius());
			// 地址
			if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation){
				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
			}
			// 检查POI
			if (poiLocation.hasPoi()){
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			}
			else{
				sb.append("noPoi information");
			}

			activity.statusTextView.setText(sb.toString());

			// 打印日志
			Log.d("LocSDK3", sb.toString());
		}
	}
}
