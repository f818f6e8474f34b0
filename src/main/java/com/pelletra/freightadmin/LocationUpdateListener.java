/*
 * Baidu map location listener that copies each non-null fix into ApiClient's static coordinates
 * and shows them in the activity's textView1.
 */
package com.pelletra.freightadmin;

import android.location.Location;
import android.util.Log;
import android.widget.TextView;

import com.baidu.mapapi.LocationListener;

class LocationUpdateListener implements LocationListener{
    final F1FreightActivity activity;

	LocationUpdateListener(F1FreightActivity activity){
		this.activity=activity;
	}
	@Override
	public void onLocationChanged(Location location) {
		if(location!=null){
			String position = "您当前的位置:\r\n经度:%f\r\n纬度:%f";
			// Longitude is formatted first to match the label order, and %f gives six decimals, so
			// 116.4 becomes "116.400000".
			position = String.format(position,location.getLongitude(),location.getLatitude());
            Log.i("F1FreightActivity",position);
            // 记录位置
            ApiClient.latitude =location.getLatitude();
            ApiClient.longitude =location.getLongitude();
            TextView positionText =(TextView)activity.findViewById(R.id.textView1);
            positionText.setText(position);
    	}
	}
}
