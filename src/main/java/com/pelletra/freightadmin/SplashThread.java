/*
 * Background timer for the splash screen: it counts 100 ms sleeps up to splashDelay while
 * holdSplash stays true, then opens PageStart in hide mode or SysLogin and finishes the splash.
 */
package com.pelletra.freightadmin;

import android.content.Intent;

class SplashThread extends Thread {
	SplashThread(FreightSplash activity) {
		this.splash = activity;
	}

	final FreightSplash splash;
	
	public void run() {
		int ms = 0;
		try {
			while (this.splash.holdSplash
					&& (ms < this.splash.splashDelay)) {
				sleep(100);
				if (this.splash.holdSplash) {
					ms += 100;
				}
			}
		} catch (InterruptedException e) {
			// 被中断时直接跳转到下一页
		} finally {
			// The finally block runs on normal exit and on interruption alike, so one of the two
			// screens is always opened; with splashDelay 3000 that takes about 30 sleeps.
			if (this.splash.showPage) {
				Intent intent = new Intent();
				intent.setClass(
						this.splash,
						PageStart.class);
				intent.putExtra("Page", "hide");
				this.splash
						.startActivity(intent);
				AppInitializer.setFlag("false");
				this.splash.finish();
			} else {
				this.splash
						.startActivity(new Intent(this.splash,
								SysLogin.class));
				this.splash.finish();
			}
		}
	}
}
