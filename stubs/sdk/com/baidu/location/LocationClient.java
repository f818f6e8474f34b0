/* Stand-in for the location SDK's client (stubs/): reports the host's last known location; not the vendor's code. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	/* Returns 0 when a location was reported, 1 when none is known, 2 when not started. */
	public int requestLocation() {
		if (!started) {
			return 2;
		}
		Location location = lastKnown(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = lastKnown(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			return 1;
		}
		BDLocation result = new BDLocation(location);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(result);
		}
		return 0;
	}

	private Location lastKnown(String provider) {
		try {
			return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
					.getLastKnownLocation(provider);
		} catch (RuntimeException ex) {
			return null;
		}
	}
}
