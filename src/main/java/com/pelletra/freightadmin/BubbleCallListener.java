/*
 * Call button handler for the map bubble: it hides the shared popup, then dials the phone that
 * FreightOverlay.onTap stored, so a tap must come before this click.
 */
package com.pelletra.freightadmin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BubbleCallListener implements View.OnClickListener {
	public BubbleCallListener(FreightOverlay overlay) {
		this.overlay = overlay;
	}

	final FreightOverlay overlay;

	public void onClick(View view) {
		F1RTMMap.popView.setVisibility(View.GONE);
		// The value 123456789 is treated as no number, so the user gets a toast instead of a call.
		if (this.overlay.phone.equals("123456789")) {
			this.overlay.map.showToast("不包含电话号码");
		} else {
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + this.overlay.phone));
			this.overlay.map.startActivity(intent);
		}
	}
}
