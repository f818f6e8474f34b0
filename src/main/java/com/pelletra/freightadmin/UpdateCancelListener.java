/*
 * Cancel button on the progress dialog: it dismisses the dialog and sets cancelled, which
 * ApkDownloader checks after each written chunk.
 */
package com.pelletra.freightadmin;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener{
    final AppUpdater updater;
    
    UpdateCancelListener(AppUpdater appup){
		this.updater=appup;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
    {
        dialog.dismiss();
        //设置取消状态
        updater.cancelled=true;
     }
}
