/*
 * Each test starts from a main screen whose map holds the three trucks from the server's data. The
 * @Before clears F1RTMMap.center, opens the screen and waits for the poller's fetch. The tests
 * then check markers and list rows, the countdown tick and refetch, the bubble a tap opens and its
 * buttons, a list row that opens its truck, and the query tab.
 */
package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class MapTest extends AppTest {

	F1FreightActivity activity;
	F1RTMMap map;

	@Before
	public void openMapWithTrucks() throws Exception {
		// center is static and outlives a test; clearing it restores a first open, where the first
		// truck's overlay gets the true flag and the first test expects that truck on screen.
		F1RTMMap.center = null;
		activity = openMainScreen();
		map = (F1RTMMap) activity.getLocalActivityManager().getActivity("map");
		// Trucks arrive from StatusPoller's thread, so the wait idles the main looper until all
		// three overlays exist.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return F1RTMMap.mapView.getOverlays().size() == 3;
			}
		});
	}

	OverlayItem truck(int i) {
		return ((FreightOverlay) F1RTMMap.mapView.getOverlays().get(i)).getItem(0);
	}

	String bubbleText() {
		return ((TextView) map.findViewById(R.id.map_bubbleText)).getText().toString();
	}

	/**
	 * Returns what the map activity started, since both the bubble and the list-row buttons send
	 * their intents through it.
	 */
	Intent click(View view) {
		view.performClick();
		return shadowOf(map).getNextStartedActivity();
	}

	@Test
	public void trucksAppearOnTheMapAndInTheList() {
		assertEquals("豫A12345", truck(0).getTitle());
		assertEquals("wangwu", truck(2).getTitle());
		Point at = F1RTMMap.mapView.getProjection().toPixels(truck(0).getPoint(), null);
		assertTrue(new Rect(0, 0, F1RTMMap.mapView.getWidth(), F1RTMMap.mapView.getHeight()).contains(at.x, at.y));
		ListView list = F1RTMList.tracksListView;
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("豫A67890", ((TextView) row.findViewById(R.id.freightTitle)).getText().toString());
		assertEquals("单位:河南中原货运公司", ((TextView) row.findViewById(R.id.freightCompany)).getText().toString());
		assertEquals(R.drawable.car_status_full, shadowOf(((android.widget.ImageView) row.findViewById(R.id.freightimg)).getDrawable()).getCreatedFromResId());
		assertEquals(Uri("tel:13800000002"), click(row.findViewById(R.id.freighTel)).getData());
		assertEquals(Uri("smsto:13800000002"), click(row.findViewById(R.id.freighSms)).getData());
		list.getAdapter().getView(2, null, list).findViewById(R.id.freighTel).performClick();
		assertEquals("不包含电话号码", ShadowToast.getTextOfLatestToast());
	}

	static android.net.Uri Uri(String s) {
		return android.net.Uri.parse(s);
	}

	@Test
	public void countdownRefreshesTheTrucks() throws Exception {
		map.counter = 5;
		// A what=1 message is one tick: 5 becomes 4, and both the map and the list status texts
		// show the countdown.
		map.handler.handleMessage(Message.obtain(null, 1));
		assertEquals("4秒后更新", map.statusText.getText().toString());
		assertEquals("4秒后更新", F1RTMList.stateTextView.getText().toString());

		// With the first truck removed from the server's data, the next fetch returns two.
		server.data.getJSONArray("trucks").remove(0);
		map.counter = 0;
		// A tick at 0 resets the counter to 60 and starts a fetch, which finishes on another
		// thread, hence the wait.
		map.handler.handleMessage(Message.obtain(null, 1));
		assertEquals(60, map.counter);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return F1RTMMap.mapView.getOverlays().size() == 2;
			}
		});

		ConnectivityManager connectivity = (ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network, the tick writes the network-invalid text instead of the
		// countdown.
		map.handler.handleMessage(Message.obtain(null, 1));
		assertEquals(map.getString(R.string.network_is_invalid), map.statusText.getText().toString());
	}

	@Test
	public void tappingATruckOpensItsBubble() {
		Point at = F1RTMMap.mapView.getProjection().toPixels(truck(0).getPoint(), null);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 5 pixels above the truck's projected point, make the
		// tap.
		F1RTMMap.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
		F1RTMMap.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
		assertEquals(View.VISIBLE, F1RTMMap.popView.getVisibility());
		assertEquals("货车信息(空车)", ((TextView) map.findViewById(R.id.map_bubbleTitle)).getText().toString());
		// The bubble text runs username, company line, then the remark label, and ends with the
		// phone line.
		assertEquals("zhangsan\n单位:郑州顺达物流有限公司\n备注:", bubbleText().substring(0, bubbleText().indexOf("备注:") + 3));
		assertTrue(bubbleText().endsWith("\n联系电话:13800000001"));

		assertEquals(Uri("smsto:13800000001"), click(map.findViewById(R.id.map_bubbleSms)).getData());
		// Sending an SMS hides the bubble, so openOverlayById reopens it before the call button is
		// pressed.
		assertEquals(View.GONE, F1RTMMap.popView.getVisibility());
		F1RTMMap.openOverlayById(0);
		assertEquals(Uri("tel:13800000001"), click(map.findViewById(R.id.map_bubbleTel)).getData());

		F1RTMMap.openOverlayById(2);
		map.findViewById(R.id.map_bubbleTel).performClick();
		assertEquals("不包含电话号码", ShadowToast.getTextOfLatestToast());
		F1RTMMap.openOverlayById(2);
		// Tapping the bubble's image hides it again.
		map.findViewById(R.id.map_bubbleImage).performClick();
		assertEquals(View.GONE, F1RTMMap.popView.getVisibility());

		map.findViewById(R.id.centerButton).performClick();
		// The centre button sets the map centre to latitudeE6 34800000, which is 34.8 degrees.
		assertEquals(34800000, F1RTMMap.mapView.getMapCenter().getLatitudeE6());
	}

	@Test
	public void listRowOpensItsTruckOnTheMap() {
		F1FreightActivity.tabHost.setCurrentTab(0);
		ListView list = F1RTMList.tracksListView;
		list.performItemClick(null, 1, 1);
		assertEquals("map", F1FreightActivity.tabHost.getCurrentTabTag());
		assertEquals(View.VISIBLE, F1RTMMap.popView.getVisibility());
		assertTrue(bubbleText().startsWith("lisi"));
		// The clicked row turns yellow and the map centres on that truck.
		assertEquals(Color.YELLOW, ((ColorDrawable) list.getAdapter().getView(1, null, list).getBackground()).getColor());
		GeoPoint centre = F1RTMMap.mapView.getMapCenter();
		assertEquals(truck(1).getPoint().getLatitudeE6(), centre.getLatitudeE6());
	}

	@Test
	public void queryFindsATruck() {
		F1RTMQuery query = Robolectric.setupActivity(F1RTMQuery.class);
		EditText input = query.inputField;
		// The hint follows the spinner: a fixed prefix plus hints[0].
		assertEquals("请输入车牌号", input.getHint().toString());
		query.findViewById(R.id.queryButton).performClick();
		assertEquals("查询内容为空", ShadowToast.getTextOfLatestToast());

		input.setText("豫A00000");
		query.findViewById(R.id.queryButton).performClick();
		assertEquals("没有找到相匹配的货车", ShadowToast.getTextOfLatestToast());

		Spinner field = (Spinner) query.findViewById(R.id.querySpinner);
		field.setSelection(1);
		// Lets the selection listener run; it empties the input and moves the hint to hints[1].
		shadowOf(query.getMainLooper()).idle();
		assertEquals("", input.getText().toString());
		assertEquals("请输入用户名", input.getHint().toString());
		input.setText("lisi");
		F1FreightActivity.tabHost.setCurrentTab(0);
		// A match switches back to the map tab and opens that truck's bubble.
		query.findViewById(R.id.queryButton).performClick();
		assertEquals("map", F1FreightActivity.tabHost.getCurrentTabTag());
		assertTrue(bubbleText().startsWith("lisi"));
	}
}
