/*
 * Search button handler: it rejects empty input with a toast; otherwise it looks up a truck id for
 * the selected field type and the input, opens that truck's overlay and switches to tab 1.
 */
package com.pelletra.freightadmin;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class QueryClickListener implements View.OnClickListener {
	QueryClickListener(F1RTMQuery activity) {
		this.query = activity;
	}

	final F1RTMQuery query;

	public void onClick(View view) {
		String inputStr = this.query.inputField.getText().toString();
		if (inputStr.isEmpty()) {
			Toast.makeText(this.query, "查询内容为空", Toast.LENGTH_SHORT).show();
		} else {
			int id = F1RTMMap.findIdByValue(this.query.selectedType, inputStr);
			// An id of -1 is treated as no match and gets a not-found toast.
			if (id != -1) {
				Log.i("F1RTMQuery", Integer.toString(id));
				F1RTMMap.openOverlayById(id);
				F1FreightActivity.tabHost.setCurrentTab(1);
			} else {
				Toast.makeText(this.query, "没有找到相匹配的货车", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
