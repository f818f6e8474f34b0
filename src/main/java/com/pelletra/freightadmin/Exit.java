/*
 * Exit dialog activity: one button closes only the dialog, the other also finishes
 * F1FreightActivity, and any touch the views do not consume dismisses it.
 */
package com.pelletra.freightadmin;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class Exit extends Activity {

	private LinearLayout layout;

	public void exitbutton0(View v) {
		finish();
		// Needs F1FreightActivity.instance to be set before this runs, or the call throws.
		F1FreightActivity.instance.finish();   
	}

	public void exitbutton1(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exit_dialog);

		layout = (LinearLayout) findViewById(R.id.exit_layout);
		layout.setOnClickListener(new ExitHintClickListener(Exit.this));
	}

	// 捕捉手机触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
