/*
 * Service that holds a partial wake lock, keeping the CPU running, from its start until it is
 * destroyed, and logs a static count of starts.
 */
package com.pelletra.freightadmin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

public class AlarmService extends Service {
	/**
	 * Static, so the count carries on across service instances within the same process.
	 */
	private static int s_msgCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseWakeLock();
		Log.e("AlarmService", "Service onDestroy" + s_msgCount);
	}

	private PowerManager.WakeLock wakeLock;

	/**
	 * Creates and acquires a lock only when this instance has none, so repeated starts keep one
	 * lock instead of stacking acquisitions.
	 */
	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (wakeLock == null) {
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeLock");
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}
		}

	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.e("AlarmService", "Service New Message !" + s_msgCount++);
		acquireWakeLock();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("AlarmService", "----------");
		// The default implementation calls onStart, where the count and the wake lock are handled.
		return super.onStartCommand(intent, flags, startId);
	}
}
