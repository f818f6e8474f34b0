/*
 * The app's start on its host (stubs/): Robolectric stands in for the Android device. Starts the
 * freight server stand-in, points the app at it through F1FreightActivity.serverHost, launches
 * FreightSplash and follows each screen that the app itself opens, printing what it shows. Like a
 * person, it waits for the splash and the guide, presses the guide's close button and types the
 * demo account into the login screen. Run: mvn -q test -Dtest=StartApp
 */
package com.pelletra.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelletra.freightadmin.F1FreightActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private Activity screen;

	@Test
	public void start() throws Exception {
		FreightServer server = FreightServer.start("stubs/host/freight-data.json");
		F1FreightActivity.serverHost = server.host();
		try {
			open(new Intent().setClassName("com.pelletra.freightadmin", "com.pelletra.freightadmin.FreightSplash"));
			Intent next = waitForNext();
			if (next.getComponent().getClassName().endsWith("PageStart")) {
				open(next);
				View close = find("closeButton");
				ViewFlipper pages = (ViewFlipper) find("pages");
				for (int page = 0; close.getVisibility() != View.VISIBLE; idle(500)) {
					if (pages.getDisplayedChild() != page) {
						page = pages.getDisplayedChild();
						show();
					}
				}
				show();
				close.performClick();
				next = shadowOf(screen).getNextStartedActivity();
			}
			open(next);
			JSONObject demo = server.data.getJSONArray("accounts").getJSONObject(0);
			((EditText) find("username")).setText(demo.getString("username"));
			((EditText) find("password")).setText(demo.getString("password"));
			System.out.println("(login as " + demo.getString("username") + ")");
			find("login").performClick();

			open(shadowOf(screen).getNextStartedActivity());
			for (int i = 0; i < 100 && ((TextView) find("statusText")).length() == 0; i++) {
				idle(100);
			}
			show();
			System.out.println("(tap the list tab)");
			((TabActivity) screen).getTabWidget().getChildTabViewAt(0).performClick();
			show();
		} finally {
			server.stop();
		}
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screen = Robolectric.buildActivity(type, intent).setup().get();
		idle(0);
		show();
	}

	private Intent waitForNext() throws Exception {
		while (shadowOf(screen).peekNextStartedActivity() == null) {
			idle(100);
		}
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Looks the id up in the screen, or in its current tab's screen. */
	private View find(String id) {
		Activity where = screen;
		if (screen instanceof TabActivity) {
			TabActivity tabs = (TabActivity) screen;
			where = tabs.getLocalActivityManager().getActivity(tabs.getTabHost().getCurrentTabTag());
		}
		return where.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
	}

	private static void idle(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Prints the screen's title and each text it shows, list rows included. */
	private void show() {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListAdapter rows = ((ListView) view).getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++) {
				System.out.println(indent + "row " + i + ":");
				print(rows.getView(i, null, (ListView) view), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent + "  "));
		}
	}
}
