/*
 * Close handler for the bubble image: it only hides the static popup view held by F1RTMMap and
 * changes no overlay state.
 */
package com.pelletra.freightadmin;

import android.view.View;

class BubbleCloseListener implements View.OnClickListener {

	public BubbleCloseListener(FreightOverlay overlay) {
		this.overlay = overlay;
	}

	final FreightOverlay overlay;
	
	public void onClick(View view) {
		F1RTMMap.popView.setVisibility(View.GONE);
	}
}
