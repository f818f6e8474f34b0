/*
 * Opens the main screen through a demo login and checks what it sets up: two tabs with the map tab
 * current and coloured as selected, the server's version saved, a held wake lock and no toasts.
 * Other tests follow a location fix into the status text and ApiClient, and an alarm into
 * AlarmService and its wake lock. They also check each menu item's result and that the back key
 * opens the Exit screen.
 */
package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class MainScreenTest extends AppTest {

	/**
	 * Assumes each tab indicator's background is a ColorDrawable and returns its colour.
	 */
	static int background(F1FreightActivity activity, int tab) {
		return ((ColorDrawable) activity.tabWidget.getChildAt(tab).getBackground()).getColor();
	}

	@Test
	public void opensWithTabsMapSelected() {
		F1FreightActivity activity = openMainScreen();
		assertEquals(2, activity.tabWidget.getChildCount());
		assertEquals("map", F1FreightActivity.tabHost.getCurrentTabTag());
		int select = activity.getResources().getColor(R.color.tab_background_select);
		assertEquals(select, background(activity, 1));
		F1FreightActivity.tabHost.setCurrentTab(0);
		// The selected colour follows the current tab, and the other tab goes back to the default
		// colour.
		assertEquals(select, background(activity, 0));
		assertEquals(activity.getResources().getColor(R.color.tab_background_default), background(activity, 1));
		assertEquals("货运管理", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		// The key AppConfig.setAppVersion writes holds the server's version name once the screen
		// is open.
		assertEquals("1.1", activity.getSharedPreferences("FreightAdmin", 0).getString("FREIGHTADMIN_APP_VERSION", ""));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void refusedMapKeyShowsTheKeyToastOnTheNextOpen() {
		openMainScreen();
		main.pause().stop().destroy();
		// Built with no login intent; by then the application's initialized flag is false and the
		// key toast is the latest toast.
		main = Robolectric.buildActivity(F1FreightActivity.class).setup();
		assertFalse(((BaiduMapApiApp) RuntimeEnvironment.getApplication()).initialized);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请在BMapApiDemoApp.java文件输入正确的授权Key"));
	}

	@Test
	public void hostLocationReachesTheStatusText() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location last = new Location(LocationManager.GPS_PROVIDER);
		last.setLatitude(34.5);
		last.setLongitude(113.5);
		// Set before the screen opens, so the status text shows this fix on creation as
		// "\nlat:34.5--lng:113.5".
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
		F1FreightActivity activity = openMainScreen();
		TextView status = (TextView) activity.findViewById(R.id.textView1);
		assertTrue(status.getText().toString().contains("\nlat:34.5--lng:113.5"));

		Location moved = new Location(LocationManager.GPS_PROVIDER);
		moved.setLatitude(34.75);
		moved.setLongitude(113.25);
		shadowOf(locations).simulateLocation(moved);
		// Runs the location callback queued on the main looper. The text is then replaced whole,
		// longitude before latitude with six decimals, so 113.25 shows as 113.250000.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("您当前的位置:\r\n经度:113.250000\r\n纬度:34.750000", status.getText().toString());
		assertEquals(34.75, ApiClient.latitude, 1e-9);
		assertEquals(113.25, ApiClient.longitude, 1e-9);
	}

	@Test
	public void alarmStartsTheServiceThatHoldsAWakeLock() {
		openMainScreen();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		// The alarm the main screen schedules on open is fired by hand, and its intent starts
		// AlarmService.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());

		// The service holds a wake lock from its start command until destroy releases it.
		ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		service.destroy();
		assertFalse(lock.isHeld());
	}

	@Test
	public void menu() {
		F1FreightActivity activity = openMainScreen();
		// Item 22 starts PageStart with the Page extra "show", which PageStart reads into
		// fromShow.
		shadowOf((Activity) activity).clickMenuItem(22);
		Intent manual = shadowOf((Activity) activity).getNextStartedActivity();
		assertEquals(PageStart.class.getName(), manual.getComponent().getClassName());
		assertEquals("show", manual.getStringExtra("Page"));

		shadowOf((Activity) activity).clickMenuItem(23);
		// Item 23 shows a dialog whose message is fixed text followed by the about string.
		assertEquals("货运管理(Android)1.0" + activity.getString(R.string.about),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Item 11 logs out: it starts SysLogin, empties the cookie, finishes and leaves no alarm
		// scheduled.
		shadowOf((Activity) activity).clickMenuItem(11);
		assertEquals(SysLogin.class.getName(), shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", ApiClient.cookie);
		assertTrue(activity.isFinishing());
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void menuExitEndsTheProcess() {
		F1FreightActivity activity = openMainScreen();
		// Turns System.exit into a SecurityException so the test JVM keeps running; the empty
		// checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			shadowOf((Activity) activity).clickMenuItem(31);
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// By the exit call, the activity had finished, released the wake lock and cancelled its
		// alarm.
		assertTrue(activity.isFinishing());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
	}

	@Test
	public void backOpensTheExitScreen() {
		F1FreightActivity activity = openMainScreen();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed and opens Exit instead of closing the screen, and the list tab does the
		// same.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(Exit.class.getName(), shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
		F1RTMList list = (F1RTMList) activity.getLocalActivityManager().getActivity("list");
		assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(Exit.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
