package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class UpdateTest extends AppTest {

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a dialog button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		final F1FreightActivity activity = openMainScreen();
		shadowOf((Activity) activity).clickMenuItem(21);
		assertEquals("发现新版本：1.1\n" + server.data.getJSONObject("app").getString("verDesc") + "\n是否更新", message());
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());

		shadowOf((Activity) activity).clickMenuItem(21);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		final AlertDialog progress = dialog();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf((Activity) activity).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf((Activity) activity).getNextStartedActivity();
		File apk = new File(Environment.getExternalStorageDirectory(), "freightadmin/freightadmin.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getData().toString());
		assertEquals(new File("stubs/host/freightadmin.apk").length(), apk.length());
		assertFalse(progress.isShowing());
	}

	@Test
	public void cancelStopsTheDownload() {
		F1FreightActivity activity = openMainScreen();
		shadowOf((Activity) activity).clickMenuItem(21);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog progress = dialog();
		press(progress, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(progress.isShowing());
	}

	@Test
	public void sameVersionAndNoNetwork() throws Exception {
		F1FreightActivity activity = openMainScreen();
		server.data.getJSONObject("app").put("verCode", "1");
		shadowOf((Activity) activity).clickMenuItem(21);
		assertEquals("当前软件已是最新版本(1.0)", message());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf((Activity) activity).clickMenuItem(21);
		assertEquals(activity.getString(R.string.network_is_invalid), ShadowToast.getTextOfLatestToast());
	}
}
