/*
 * List tab: onCreate keeps the screen on, inflates the rtmlist layout, and stores the list and
 * state views in static fields so the click and scroll listener classes can reach them. onResume
 * scrolls the list back to the static selectedIndex, so the position survives switching between
 * tabs.
 */
package com.pelletra.freightadmin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

public class F1RTMList extends Activity {

	/**
	 * Static fields, replaced on each onCreate and shared with RtmListItemClickListener and
	 * RtmListScrollListener.
	 */
	static ListView tracksListView = null;
	static TextView stateTextView = null;
	/**
	 * Starts at 0; onResume restores the list position from it.
	 */
	static int selectedIndex;
	static int firstVisiblePosition;
	
	public static boolean flag = false;

	static int initialSelection = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	// 强制为竖屏
		
		// 保持屏幕常亮
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Must come before setContentView, as window features require.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// 布局指rtmlist
		setContentView(R.layout.rtmlist);

		stateTextView = (TextView) findViewById(R.id.stateTextView);
		stateTextView.setText("");
		
		tracksListView = ((ListView) findViewById(R.id.tracksListView));

		tracksListView.setOnItemClickListener(new RtmListItemClickListener(F1RTMList.this));
		
		tracksListView.setOnScrollListener(new RtmListScrollListener(F1RTMList.this));

	
	}

	/**
	 * Handle the key presses for users device
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean returnFlag = false;

        // Back opens the Exit screen, the same as in the main tab activity, and the key is
        // consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
        	//监听到“返回”键通知“退出”页面
			Intent intent = new Intent();
			intent.setClass(F1RTMList.this, Exit.class);
			startActivity(intent);
            returnFlag = true;
        }
        else {
        	returnFlag = super.onKeyDown(keyCode, event);
        }

		return returnFlag;
	}
	
	@Override
	protected void onResume() {
		Log.i("F1RTMList", Integer.toString(selectedIndex));
		
		// 跳转回原来位置
		tracksListView.setSelection(selectedIndex);
		
		super.onResume();
	}
}
