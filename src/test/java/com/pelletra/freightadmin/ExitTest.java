/*
 * Drives the Exit screen. Its confirm button finishes both it and an open main screen. A tap on
 * its layout only shows a hint toast and leaves it open, while the cancel button or a down touch
 * outside the window finishes it.
 */
package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExitTest extends AppTest {

	@Test
	public void confirmClosesTheApp() {
		F1FreightActivity activity = openMainScreen();
		Exit exit = Robolectric.setupActivity(Exit.class);
		exit.findViewById(R.id.exitbutton0).performClick();
		assertTrue(exit.isFinishing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelTouchAndHint() {
		Exit exit = Robolectric.setupActivity(Exit.class);
		exit.findViewById(R.id.exit_layout).performClick();
		assertEquals("提示：点击窗口外部关闭窗口！", ShadowToast.getTextOfLatestToast());
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.exitbutton1).performClick();
		assertTrue(exit.isFinishing());

		Exit touched = Robolectric.setupActivity(Exit.class);
		// A down event at negative coordinates lies outside the window, so onTouchEvent finishes
		// the screen.
		touched.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -10, -10, 0));
		assertTrue(touched.isFinishing());
	}
}
