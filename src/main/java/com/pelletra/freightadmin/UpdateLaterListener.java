/*
 * Closes the update prompt without downloading; nothing else in the updater changes.
 */
package com.pelletra.freightadmin;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener{
    final AppUpdater updater;
    
    UpdateLaterListener(AppUpdater appup){
		this.updater=appup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
    }
}
