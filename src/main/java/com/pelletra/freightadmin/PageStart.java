/*
 * Runs the guide pages from a ViewFlipper. onCreate sends page 0 to handler at once, then a Timer
 * sends pages 1 and 2 at pageDelay intervals. Each message goes through PageStartHandler's
 * handling first, then flips to msg.what. The indicator views are static fields, set again on each
 * onCreate, and fromShow is true when the activity was started with the Page extra "show".
 */
package com.pelletra.freightadmin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The three guide pages. A timer moves on a page every pageDelay ms; PageStartHandler moves the
 * indicator and shows the close button on the last page.
 */
public class PageStart extends Activity {

	static ImageView indicator0;
	static ImageView indicator1;
	static ImageView indicator2;
	Button closeButton;
	boolean fromShow;
	int page = 0;
	int pageDelay = 3000;
	private Timer timer;
	private ViewFlipper pages;

	Handler handler = new PageStartHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pages.setDisplayedChild(msg.what);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagestart);
		fromShow = "show".equals(getIntent().getStringExtra("Page"));
		pages = (ViewFlipper) findViewById(R.id.pages);
		indicator0 = (ImageView) findViewById(R.id.indicator0);
		indicator1 = (ImageView) findViewById(R.id.indicator1);
		indicator2 = (ImageView) findViewById(R.id.indicator2);
		closeButton = (Button) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new PageStartClickListener(this));
		handler.sendEmptyMessage(0);

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// page stops at 2, so after the last page the timer keeps running but sends
				// nothing until stopTimers cancels it.
				if (page < 2) {
					handler.sendEmptyMessage(++page);
				}
			}
		}, pageDelay, pageDelay);
	}

	void stopTimers() {
		timer.cancel();
	}

	@Override
	protected void onDestroy() {
		stopTimers();
		super.onDestroy();
	}
}
