/*
 * Drives SysLogin through AppTest.login. A good demo login saves the username, writes the member
 * row and starts the main screen. A wrong password keeps the screen open with the failure toast. A
 * second screen fills in the saved account and logs in from it without any typing.
 */
package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelletra.data.model.Member;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void demoLoginStoresMemberAndOpensMainScreen() {
		SysLogin screen = Robolectric.setupActivity(SysLogin.class);
		assertEquals(F1FreightActivity.class.getName(), login(screen, "demo", "demo123").getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals("demo", screen.getSharedPreferences("FreightAdmin", 0).getString("FREIGHTADMIN_USER_NAME", ""));

		Member member = SysLogin.memberProvider.findByUsername("demo");
		assertEquals(1001, member.getUid());
		// The password column holds the placeholder the form shows, while the enpassword keeps
		// what was typed.
		assertEquals("AAAAAAA", member.getPassword());
		assertEquals("demo123", member.getEnPassword());
		// The row's cookie matches the session cookie ApiClient now holds.
		assertEquals(ApiClient.cookie, member.getCookie());
	}

	@Test
	public void wrongPasswordShowsMessageAndStays() {
		SysLogin screen = Robolectric.setupActivity(SysLogin.class);
		// null means no activity was started.
		assertNull(login(screen, "demo", "wrong"));
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void returningUserLogsInWithStoredPassword() {
		login(Robolectric.setupActivity(SysLogin.class), "demo", "demo123");
		String firstCookie = ApiClient.cookie;

		SysLogin screen = Robolectric.setupActivity(SysLogin.class);
		assertEquals("demo", ((EditText) screen.findViewById(R.id.username)).getText().toString());
		assertEquals("AAAAAAA", ((EditText) screen.findViewById(R.id.password)).getText().toString());
		// The fields are left as filled in, so SysLogin sends the stored enpassword.
		screen.findViewById(R.id.login).performClick();
		assertTrue(screen.isFinishing());

		// The second login updates the row that the first inserted.
		assertFalse(firstCookie.equals(ApiClient.cookie));
		assertEquals(ApiClient.cookie, SysLogin.memberProvider.findByUsername("demo").getCookie());
	}
}
