package com.pelletra.freightadmin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings in the preferences "FreightAdmin", where F1FreightActivity and
 * FreightSplash read them.
 */
public class AppInitializer {

	static void save(String key, String value) {
		SharedPreferences.Editor editor = BaiduMapApiApp.instance.getSharedPreferences("FreightAdmin", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void saveFormHash(String formHash) {
		save("FREIGHTADMIN_FORM_HASH", formHash);
	}

	/**
	 * "false" once the guide pages have been seen.
	 */
	public static void setFlag(String flag) {
		save("FREIGHTADMIN_FLAG", flag);
	}
}
