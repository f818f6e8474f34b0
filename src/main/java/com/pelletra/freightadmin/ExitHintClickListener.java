/*
 * Click listener for the Exit screen that shows a short toast telling the user to tap outside the
 * window to close it.
 */
package com.pelletra.freightadmin;

import android.view.View;
import android.widget.Toast;

class ExitHintClickListener implements View.OnClickListener {
	  final Exit exitActivity;

	ExitHintClickListener(Exit exitcls){
		 this.exitActivity=exitcls;
	}
	
	@Override
	public void onClick(View view) {
		Toast.makeText(exitActivity.getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show(); // 显示提示
	}
}
