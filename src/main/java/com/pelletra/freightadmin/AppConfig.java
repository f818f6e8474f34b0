/*
 * Writes the app's update flag, status, update interval, version and notes as strings under
 * FREIGHTADMIN_ keys through AppInitializer.save, which commits each value to the "FreightAdmin"
 * preferences as soon as it is called.
 */
package com.pelletra.freightadmin;

/**
 * The app's version and update settings, kept beside AppInitializer's in "FreightAdmin".
 */
public class AppConfig {

	public static void setUpdating(String updating) {
		AppInitializer.save("FREIGHTADMIN_UPDATING", updating);
	}

	public static void setAppStatus(String status) {
		AppInitializer.save("FREIGHTADMIN_APP_STATUS", status);
	}

	public static void setUpdateInterval(String interval) {
		AppInitializer.save("FREIGHTADMIN_UPDATE_INTERVAL", interval);
	}

	public static void setAppVersion(String version) {
		AppInitializer.save("FREIGHTADMIN_APP_VERSION", version);
	}

	public static void setUpdateNotes(String notes) {
		AppInitializer.save("FREIGHTADMIN_UPDATE_NOTES", notes);
	}
}
