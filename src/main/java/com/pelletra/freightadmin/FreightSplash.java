package com.pelletra.freightadmin;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * The launcher: shows the splash until splashDelay has passed or the screen is tapped, then
 * SplashThread opens the guide pages on the first run and the login screen otherwise.
 */
public class FreightSplash extends Activity {

	volatile boolean holdSplash = true;
	int splashDelay = 3000;
	boolean showPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		showPage = !"false".equals(getSharedPreferences("FreightAdmin", MODE_PRIVATE).getString("FREIGHTADMIN_FLAG", ""));
		new SplashThread(this).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			holdSplash = false;
		}
		return true;
	}
}
