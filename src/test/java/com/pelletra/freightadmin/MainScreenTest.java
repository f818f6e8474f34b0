package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

public class MainScreenTest extends AppTest {

	@Test
	public void opensWithTabsAndShowsTrucks() throws Exception {
		final F1FreightActivity activity = openMainScreen();
		assertEquals(2, activity.tabWidget.getChildCount());
		assertEquals("map", F1FreightActivity.tabHost.getCurrentTabTag());
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return F1RTMMap.mapView.getOverlays().size() == 3;
			}
		});
		ListView list = F1RTMList.tracksListView;
		assertEquals(3, list.getAdapter().getCount());
	}
}
