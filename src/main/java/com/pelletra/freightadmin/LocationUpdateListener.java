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
			String longtitude = "您当前的位置:\r\n经度:%f\r\n纬度:%f";
			longtitude = String.format(longtitude,location.getLongitude(),location.getLatitude());
            Log.i("F1FreightActivity",longtitude);
            // 记录位置
            ApiClient.latitude =location.getLatitude();
            ApiClient.longitude =location.getLongitude();
            TextView ltitude =(TextView)activity.findViewById(R.id.textView1);
            ltitude.setText(longtitude);
    	}
	}
}
