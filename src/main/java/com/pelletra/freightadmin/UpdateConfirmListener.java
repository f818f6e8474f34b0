/*
 * Closes the update prompt and opens the progress dialog, which starts the download at once.
 */
package com.pelletra.freightadmin;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener{
    final AppUpdater updater;
    
    UpdateConfirmListener(AppUpdater appup){
		this.updater=appup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
     //显示下载对话框
       updater.showProgressDialog();
    }
}
