package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	/** Taps the splash so that SplashThread stops waiting, and returns the screen it opens. */
	static Intent leaveSplash() throws Exception {
		final FreightSplash splash = Robolectric.setupActivity(FreightSplash.class);
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		return shadowOf(splash).getNextStartedActivity();
	}

	static int shown(ImageView indicator) {
		return shadowOf(indicator.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStartShowsGuideThenLaterStartsGoToLogin() throws Exception {
		Intent next = leaveSplash();
		assertEquals(PageStart.class.getName(), next.getComponent().getClassName());
		assertEquals("hide", next.getStringExtra("Page"));

		PageStart guide = Robolectric.buildActivity(PageStart.class, next).setup().get();
		assertEquals(R.drawable.circle_yellow, shown(PageStart.indicator0));
		assertEquals(View.GONE, guide.closeButton.getVisibility());
		guide.handler.sendEmptyMessage(1);
		shadowOf(guide.getMainLooper()).idle();
		assertEquals(R.drawable.circle_gray, shown(PageStart.indicator0));
		assertEquals(R.drawable.circle_yellow, shown(PageStart.indicator1));
		assertEquals(View.GONE, guide.closeButton.getVisibility());
		guide.handler.sendEmptyMessage(2);
		shadowOf(guide.getMainLooper()).idle();
		assertEquals(R.drawable.circle_yellow, shown(PageStart.indicator2));
		assertEquals(View.VISIBLE, guide.closeButton.getVisibility());

		guide.closeButton.performClick();
		assertEquals(SysLogin.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		assertEquals(SysLogin.class.getName(), leaveSplash().getComponent().getClassName());
	}

	@Test
	public void guideFromHelpOnlyCloses() {
		Intent help = new Intent().putExtra("Page", "show");
		PageStart guide = Robolectric.buildActivity(PageStart.class, help).setup().get();
		guide.closeButton.performClick();
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertFalse(Robolectric.setupActivity(FreightSplash.class).showPage);
	}
}
