/* Stand-in for the map SDK's location manager (stubs/): relays host location updates; not the vendor's code. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MKLocationManager {
	private final Context context;
	private final Map<LocationListener, android.location.LocationListener> relays =
			new HashMap<LocationListener, android.location.LocationListener>();

	MKLocationManager(Context context) {
		this.context = context;
	}

	public void requestLocationUpdates(final LocationListener listener) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (listener == null || relays.containsKey(listener)) {
			return;
		}
		android.location.LocationListener relay = new android.location.LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		relays.put(listener, relay);
		request(lm, LocationManager.GPS_PROVIDER, relay);
		request(lm, LocationManager.NETWORK_PROVIDER, relay);
	}

	public void removeUpdates(LocationListener listener) {
		android.location.LocationListener relay = relays.remove(listener);
		if (relay != null) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(relay);
		}
	}

	private static void request(LocationManager lm, String provider,
			android.location.LocationListener relay) {
		try {
			lm.requestLocationUpdates(provider, 0L, 0f, relay, Looper.getMainLooper());
		} catch (IllegalArgumentException e) {
			// The host has no such provider.
		}
	}
}
