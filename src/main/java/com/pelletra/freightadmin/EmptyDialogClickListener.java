/*
 * Dialog button listener with an empty body; AlertDialog closes itself on a button click, so
 * tapping it simply dismisses the dialog.
 */
package com.pelletra.freightadmin;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener{
      final F1FreightActivity activity;

      EmptyDialogClickListener(F1FreightActivity activity){
   	     this.activity=activity;
      }   

    @Override
	public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
