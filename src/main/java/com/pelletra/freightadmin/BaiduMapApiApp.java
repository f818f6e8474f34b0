/*
 * Application subclass that creates and initializes the map SDK manager when the process starts,
 * keeps a static reference to itself, and destroys the manager in onTerminate.
 */
package com.pelletra.freightadmin;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.BMapManager;

public class BaiduMapApiApp extends Application {

	BMapManager mapManager = null;
	boolean initialized = true;
	String apiKey = "YOUR_BAIDU_MAP_API_KEY";
	static BaiduMapApiApp instance;

	@Override
	public void onCreate() {
		Log.v("BaiduMapApiApp", "onCreate");
		instance = this;
		mapManager = new BMapManager(this);
		if (mapManager.init(apiKey, null)) {
			Log.v("BaiduMapApiApp", "onCreate--Sdk success");
		}
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onTerminate();
	}

}
