/*
 * Shows the trucks on the map tab and keeps the truck list in step with them. onCreate restores
 * the saved zoom and centre and adds the hidden bubble. It then starts a one-second RtmRefreshTask
 * timer and a StatusPoller thread, and onDestroy stops both. parseFreightData rebuilds the map's
 * overlays from a JSON array of trucks and sets the one adapter on F1RTMList's list again.
 * buildItemMaps and the extract helpers read each truck back out of its overlay's title and
 * snippet text, and the static mapView, popView and center let other screens find a truck by a
 * field and open it.
 */
package com.pelletra.freightadmin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * The map tab: one FreightOverlay per truck, refreshed when the countdown of RtmMapHandler reaches
 * 0, and the bubble that a tapped truck opens.
 */
public class F1RTMMap extends Activity {

	/**
	 * Static so other classes reach the map through findIdByValue and openOverlayById; it is only
	 * valid after onCreate has run.
	 */
	static MapView mapView = null;
	static View popView = null;
	/**
	 * While null, onCreate leaves the map centre alone and parseFreightData passes true for the
	 * first truck's overlay only.
	 */
	static GeoPoint center = null;
	/**
	 * Set when the trucks are due; StatusPoller then fetches them once and clears it.
	 */
	static boolean resumed = false;

	/**
	 * Seconds left before the next fetch; a tick lowers it, and a tick at 0 puts it back to 60 and
	 * starts a fetch.
	 */
	int counter = 60;
	TextView statusText;
	RtmMapHandler handler = new RtmMapHandler(this);
	private Timer timer;
	private Thread poller;
	private FreightListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtmmap);

		mapView = (MapView) findViewById(R.id.mapView);
		statusText = (TextView) findViewById(R.id.statusText);
		findViewById(R.id.centerButton).setOnClickListener(new MapCenterListener(this));

		// 恢复上次的缩放级别和中心点
		mapView.getController().setZoom(F1FreightActivity.zoomLevel);
		if (center != null) {
			mapView.getController().setCenter(center);
		}

		// 气泡, 点击货车时显示
		popView = getLayoutInflater().inflate(R.layout.map_bubble, null);
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
		popView.setVisibility(View.GONE);

		// One adapter for the life of the tab; parseFreightData sets it on the list again after
		// each fetch.
		adapter = new FreightListAdapter(this, this);

		timer = new Timer();
		timer.schedule(new RtmRefreshTask(this), 1000, 1000);
		poller = new Thread(new StatusPoller(this));
		poller.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		poller.interrupt();
		super.onDestroy();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Reads f_rtcar's array; puts one FreightOverlay per truck on the map and refreshes the list.
	 */
	void parseFreightData(String data) {
		List<Overlay> overlays = mapView.getOverlays();
		try {
			// Parsed before clear(), so text that is not a JSON array throws here and the old
			// trucks stay on the map.
			JSONArray trucks = new JSONArray(data);
			overlays.clear();
			for (int i = 0; i < trucks.length(); i++) {
				JSONObject truck = trucks.getJSONObject(i);
				FreightRecord record = new FreightRecord();
				record.setId(truck.optString("id"));
				record.setTime(truck.optString("time"));
				record.setStatus(truck.optString("status"));
				record.setLongitude(truck.optString("longitude"));
				record.setLatitude(truck.optString("latitude"));
				record.setLength(truck.optString("length"));
				record.setWidth(truck.optString("width"));
				record.setHeight(truck.optString("height"));
				record.setInsurance(truck.optString("insurance"));
				record.setWeight(truck.optString("weight"));
				record.setUsername(truck.optString("username"));
				record.setPlate(truck.optString("plate"));
				record.setType(truck.optString("type"));
				record.setPhone(truck.optString("phone"));
				record.setNote(truck.optString("note"));
				record.setCompany(truck.optString("company"));
				record.setWebsite(truck.optString("website"));
				record.setRank(truck.optInt("rank"));

				// Status "1" picks the empty marker and "2" the full one; anything else, a missing
				// status included, keeps the unknown one.
				int marker = R.drawable.car_status_unknown;
				if (record.getStatus().equals("1")) {
					marker = R.drawable.car_status_empty;
				} else if (record.getStatus().equals("2")) {
					marker = R.drawable.car_status_full;
				}
				// The last argument is true for index 0 only, and only while center is null.
				overlays.add(new FreightOverlay(getResources().getDrawable(marker), this, record,
						i == 0 && center == null));
			}
		} catch (JSONException e) {
			Log.i("F1RTMMap", e.toString());
		}
		mapView.invalidate();
		F1RTMList.tracksListView.setAdapter(adapter);
	}

	/**
	 * One map per truck, in overlay order: ItemImg (0 unknown, 1 empty, 2 full), ItemTitle,
	 * ItemCompany and ItemInfo, read from the labels FreightOverlay writes.
	 */
	ArrayList<HashMap<String, Object>> buildItemMaps() {
		ArrayList<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
		// Rows follow overlay order, so list row i and overlay i are the same truck, the index
		// openOverlayById takes.
		for (Overlay overlay : mapView.getOverlays()) {
			OverlayItem item = ((FreightOverlay) overlay).getItem(0);
			String snippet = item.getSnippet();
			// A status that matches neither string, an empty one included, leaves img at 0.
			String status = extractStatus(snippet);
			int img = 0;
			if (status.equals(getString(R.string.Status_Empty))) {
				img = 1;
			} else if (status.equals(getString(R.string.Status_Full))) {
				img = 2;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImg", img);
			map.put("ItemTitle", item.getTitle());
			map.put("ItemCompany", snippet);
			// Keeps the text from the username label on; with no label, indexOf gives -1, Math.max
			// turns it into 0 and the whole snippet is kept.
			map.put("ItemInfo", snippet.substring(Math.max(0, snippet.indexOf("用户名:"))));
			maps.add(map);
		}
		return maps;
	}

	/**
	 * The text after label up to the end of its line, or "" when the label is missing.
	 */
	static String extractField(String text, String label) {
		// First match only. Example: text "单位:ABC\n网址:x" with label "单位:" gives start 3 and end 6,
		// so "ABC".
		int start = text.indexOf(label);
		if (start < 0) {
			return "";
		}
		start += label.length();
		int end = text.indexOf('\n', start);
		return text.substring(start, end < 0 ? text.length() : end);
	}

	String extractPhone(String text) {
		String phone = extractField(text, "联系电话:").trim();
		return phone.equals("") ? "123456789" : phone;
	}

	String extractUnit(String text) {
		return extractField(text, "单位:");
	}

	String extractUrl(String text) {
		return extractField(text, "网址:");
	}

	String extractStatus(String text) {
		return extractField(text, "货车状态:");
	}

	String extractUserName(String text) {
		return extractField(text, "用户名:");
	}

	String extractRemark(String text) {
		// The label is always prepended, so the result is never empty, even when there is no
		// remark.
		return "\n备注:" + extractField(text, "备注:");
	}

	/**
	 * The index of the first truck whose field named by F1RTMQuery.hints[type] equals value, or -1.
	 */
	static int findIdByValue(int type, String value) {
		// Exact, untrimmed match: type must index hints (0 to 3), and value is compared with the
		// text after that hint plus ':'.
		List<Overlay> overlays = mapView.getOverlays();
		for (int i = 0; i < overlays.size(); i++) {
			String snippet = ((FreightOverlay) overlays.get(i)).getItem(0).getSnippet();
			if (extractField(snippet, F1RTMQuery.hints[type] + ":").equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Centres the map on truck id and opens its bubble.
	 */
	static void openOverlayById(int id) {
		// id must be a valid overlay index, so a -1 from findIdByValue cannot be passed here.
		FreightOverlay overlay = (FreightOverlay) mapView.getOverlays().get(id);
		mapView.getController().setCenter(overlay.getItem(0).getPoint());
		// Centres first, then runs the overlay's own tap handling on its one item, which the tests
		// show opens the bubble.
		overlay.onTap(0);
	}
}
