/*
 * SMS button handler for the map bubble: it hides the popup, then opens a messaging app addressed
 * to the phone stored by the overlay's last tap, or shows a toast when there is no number.
 */
package com.pelletra.freightadmin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BubbleSmsListener implements View.OnClickListener {

	public BubbleSmsListener(FreightOverlay overlay) {
		this.overlay = overlay;
	}
	
	final FreightOverlay overlay;
	
	public void onClick(View view) {
		F1RTMMap.popView.setVisibility(View.GONE);
		if (this.overlay.phone.equals("123456789")) {
			this.overlay.map.showToast("不包含电话号码");
		} else {
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + this.overlay.phone));
			// An empty sms_body extra starts the message draft with no text.
			intent.putExtra("sms_body", "");
			this.overlay.map.startActivity(intent);
		}
	}
}
