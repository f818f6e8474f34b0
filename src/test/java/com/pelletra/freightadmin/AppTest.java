package com.pelletra.freightadmin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelletra.stub.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test against the freight server stand-in, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	FreightServer server;
	ActivityController<F1FreightActivity> main;

	@Before
	public void startServer() throws Exception {
		server = FreightServer.start("stubs/host/freight-data.json");
		F1FreightActivity.serverHost = server.host();
		ApiClient.cookie = "";
		ApiClient.accountName = "";
		ApiClient.latitude = 0d;
	}

	@After
	public void stopServer() {
		if (main != null) {
			main.pause().stop().destroy();
		}
		server.stop();
	}

	/** Types the account into the login screen and presses login; returns what it starts. */
	static Intent login(SysLogin screen, String username, String password) {
		((EditText) screen.findViewById(R.id.username)).setText(username);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		screen.findViewById(R.id.login).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Logs in as the demo account and opens the main screen that the login starts. */
	F1FreightActivity openMainScreen() {
		Intent next = login(Robolectric.setupActivity(SysLogin.class), "demo", "demo123");
		main = Robolectric.buildActivity(F1FreightActivity.class, next).setup();
		return main.get();
	}

	/** Runs the main looper until the condition holds, for work that other threads post. */
	static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}
}
