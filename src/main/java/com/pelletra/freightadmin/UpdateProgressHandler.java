/*
 * Applies ApkDownloader messages on the handler's thread. Message 1 copies updater.progress into
 * the bar, and message 2 hides the bar, closes the dialog, interrupts the download thread and
 * installs the APK. Any other code is ignored.
 */
package com.pelletra.freightadmin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UpdateProgressHandler extends Handler {
    final AppUpdater updater;
    
    UpdateProgressHandler(AppUpdater appup) {
		super();
		this.updater=appup;
	}

	@Override
    public void handleMessage(Message msg) {
     switch(msg.what){
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			updater.progressBar.setVisibility(View.GONE); // 隐藏进度条
			updater.progressDialog.dismiss();
			// The downloader has already left its loop before sending 2, so this only sets the
			// thread's interrupt flag.
			updater.downloadThread.interrupt(); // 中断下载线程
			updater.installApk();
			break;
		default:
			break;
	     }
	 }
}
