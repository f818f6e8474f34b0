/*
 * SMS button handler for one list row: it reads the row's ItemInfo from the activity's item maps
 * by the position captured at bind time, extracts the phone and opens a messaging app addressed to
 * it.
 */
package com.pelletra.freightadmin;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class SmsClickListener implements View.OnClickListener {

	public SmsClickListener(FreightListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final FreightListAdapter adapter;
	
	private final int position;

	public void onClick(View view) {
		Log.v("MyListViewBase", "你点击了按钮" + this.position);
		String info = this.adapter.map.buildItemMaps().get(this.position)
				.get("ItemInfo").toString();
		String phone = this.adapter.map.extractPhone(info);

		// The value 123456789 is treated as no number, so a toast is shown instead.
		if (phone.equals("123456789")) {
			this.adapter.map.showToast("不包含电话号码");
		} else {
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phone));
			// An empty sms_body leaves the draft blank.
			intent.putExtra("sms_body", "");
			this.adapter.map.startActivity(intent);
		}
	}
}
