/*
 * Map overlay whose marker is built from one FreightRecord: the constructor converts its WGS84
 * latitude and longitude to map coordinates, picks the plate or username as the title, and packs a
 * labeled multi-line description chosen by status. draw paints each title in blue beside its
 * marker and saves the current zoom and center into static fields. onTap moves the shared popup
 * bubble to the tapped item, reads the description back through F1RTMMap's extract methods into
 * the bubble text, stores the phone, and wires close, SMS and call listeners that use that phone.
 */
package com.pelletra.freightadmin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;

import java.util.ArrayList;
import java.util.List;

class FreightOverlay extends ItemizedOverlay {

	/**
	 * context must be the F1RTMMap activity because it is cast to that type; latitude and
	 * longitude must parse as doubles, or parseDouble throws.
	 */
	public FreightOverlay(Drawable marker, Context context,
			FreightRecord freightRecord, boolean needRecenter) {
		// boundCenterBottom sets the marker bounds so the drawable's bottom center sits on the
		// point.
		super(boundCenterBottom(marker));
		this.marker = marker;
		this.context = context;
		this.map = (F1RTMMap) this.context;

		// Degrees are scaled to integer microdegrees, so 30.5 becomes 30500000.
		GeoPoint geo = new GeoPoint((int) (Double.parseDouble(freightRecord
				.getLatitude()) * 1E6), (int) (Double.parseDouble(freightRecord
				.getLongitude()) * 1E6));
		String title = freightRecord.getPlate();
		// A blank plate, including one made only of spaces, makes the username the marker label.
		if (title.trim().equals("")) {
			title = freightRecord.getUsername();
		}

		// WGS84 坐标转换为百度坐标
		geo = CoordinateConvert.bundleDecode(CoordinateConvert
				.fromWgs84ToBaidu(geo));

		// Default description for a status other than 0, 1 or 2: only the empty-status text and
		// the time, with no 联系电话: label.
		String description = this.context.getString(R.string.Status_Empty)
				+ "\n" + freightRecord.getTime();

		// Statuses 0, 1 and 2 build the same layout and differ only in the status string; onTap
		// reads this snippet back through F1RTMMap's extract methods, so this text layout is what
		// they receive.
		if (freightRecord.getStatus().equals("0")) {
			description = "单位:" + freightRecord.getCompany() + "\n网址:"
					+ freightRecord.getWebsite() + "\n用户名:"
					+ freightRecord.getUsername() + "\n车牌号:"
					+ freightRecord.getPlate() + "\n长/宽/高:"
					+ freightRecord.getLength() + "/" + freightRecord.getWidth()
					+ "/" + freightRecord.getHeight() + "米" + "\n吨位:"
					+ freightRecord.getWeight() + "吨\t保险:"
					+ freightRecord.getInsurance() + "\n备注:"
					+ freightRecord.getNote() + "\n时间:"
					+ freightRecord.getTime() + "\n货车状态:"
					+ this.context.getString(R.string.Status_Unknown)
					+ "\n联系电话:" + freightRecord.getPhone();
		} else if (freightRecord.getStatus().equals("1")) {
			description = "单位:" + freightRecord.getCompany() + "\n网址:"
					+ freightRecord.getWebsite() + "\n用户名:"
					+ freightRecord.getUsername() + "\n车牌号:"
					+ freightRecord.getPlate() + "\n长/宽/高:"
					+ freightRecord.getLength() + "/" + freightRecord.getWidth()
					+ "/" + freightRecord.getHeight() + "米" + "\n吨位:"
					+ freightRecord.getWeight() + "吨\t保险:"
					+ freightRecord.getInsurance() + "\n备注:"
					+ freightRecord.getNote() + "\n时间:"
					+ freightRecord.getTime() + "\n货车状态:"
					+ this.context.getString(R.string.Status_Empty) + "\n联系电话:"
					+ freightRecord.getPhone();
		} else if (freightRecord.getStatus().equals("2")) {
			description = "单位:" + freightRecord.getCompany() + "\n网址:"
					+ freightRecord.getWebsite() + "\n用户名:"
					+ freightRecord.getUsername() + "\n车牌号:"
					+ freightRecord.getPlate() + "\n长/宽/高:"
					+ freightRecord.getLength() + "/" + freightRecord.getWidth()
					+ "/" + freightRecord.getHeight() + "米" + "\n吨位:"
					+ freightRecord.getWeight() + "吨\t保险:"
					+ freightRecord.getInsurance() + "\n备注:"
					+ freightRecord.getNote() + "\n时间:"
					+ freightRecord.getTime() + "\n货车状态:"
					+ this.context.getString(R.string.Status_Full) + "\n联系电话:"
					+ freightRecord.getPhone();
		}

		// The snippet carries the full description, which onTap later reads back with getSnippet.
		OverlayItem overlayItem = new OverlayItem(geo, title, description);
		items.add(overlayItem);

		// The map recenters on this truck only when the caller asks for it.
		if (needRecenter) {
			F1RTMMap.mapView.getController().setCenter(geo);
		}
		// populate must follow adding the item so the base overlay calls createItem and size for
		// the new list.
		populate();
	}

	/**
	 * Backing list that createItem and size read when the base overlay indexes its items.
	 */
	public List<OverlayItem> items = new ArrayList<OverlayItem>();

	/**
	 * Phone extracted on the last onTap; the bubble SMS and call listeners read it when clicked,
	 * so it stays null until a tap happens.
	 */
	String phone;

	private Drawable marker;

	private Context context;

	private TextView bubbleTitle;

	private TextView bubbleText;

	private TextView bubbleSms;

	private TextView bubbleTel;

	F1RTMMap map;

	/**
	 * Index i comes from the base overlay and must be below size().
	 */
	protected OverlayItem createItem(int i) {
		return this.items.get(i);
	}

	/**
	 * Titles are drawn before super.draw, so the markers paint over the labels; each label starts
	 * 10 pixels right of its projected point, on the point's baseline.
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		for (int i = size() - 1; i >= 0; i--) {
			OverlayItem item = getItem(i);
			String title = item.getTitle();
			Point point = projection.toPixels(
					item.getPoint(), null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			Typeface typeFace = Typeface.create("sans", Typeface.BOLD);
			paint.setColor(Color.BLUE);
			paint.setTypeface(typeFace);
			paint.setTextSize(18.0F);
			canvas.drawText(title, point.x + 10, point.y,
					paint);
		}
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(this.marker);

		// Each redraw saves the zoom level and map center into static fields, so they track the
		// last rendered view.
		F1FreightActivity.zoomLevel = F1RTMMap.mapView.getZoomLevel();
		F1RTMMap.center = mapView.getMapCenter();
	}

	@Override
	protected boolean hitTest(OverlayItem item,
			Drawable drawable, int x, int y) {
		return super.hitTest(item, drawable, x,
				y);
	}

	@Override
	protected boolean onTap(int i) {
		setFocus(this.items.get(i));

		GeoPoint point = this.items.get(i).getPoint();
		// The bubble is anchored with its bottom center on the tapped item's geo point.
		MapView.LayoutParams layoutParams = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, point,
				MapView.LayoutParams.BOTTOM_CENTER);

		// popView is one static view shared by every overlay, so tapping any marker moves and
		// reuses the same bubble.
		F1RTMMap.mapView.updateViewLayout(F1RTMMap.popView, layoutParams);
		F1RTMMap.popView.setVisibility(View.VISIBLE);

		// The bubble's child views are looked up from the activity layout on each tap.
		this.bubbleTitle = (TextView) this.map
				.findViewById(R.id.map_bubbleTitle);
		this.bubbleText = (TextView) this.map
				.findViewById(R.id.map_bubbleText);
		this.bubbleSms = (TextView) this.map.findViewById(R.id.map_bubbleSms);
		this.bubbleTel = (TextView) this.map.findViewById(R.id.map_bubbleTel);

		String description = this.items.get(i).getSnippet();
		// Stored in the field so the bubble SMS and call listeners created below act on this
		// item's number.
		this.phone = this.map.extractPhone(description);
		this.bubbleTitle.setText("货车信息(" + this.map.extractStatus(description) + ")");
		String unit = this.map.extractUnit(description);
		String unitText = "\n单位:" + unit;
		String url = this.map.extractUrl(description);
		String userName = this.map.extractUserName(description);
		String remark = this.map.extractRemark(description);
		// labelText is the username, the unit line and the remark followed by the phone label; the
		// phone is appended to it to form the shown text.
		String labelText = userName + unitText + remark + "\n联系电话:";

		if (labelText.equals("123456789")) {
			Log.i("onTap", "不包含显示信息");
			this.map.showToast("不包含显示信息");
		} else {
			String text = labelText + this.phone;
			SpannableString spannable = new SpannableString(text);

			// Span bounds come from the same pieces: with userName "ab" and unit "XYZ", the prefix
			// "\n单位:" adds 4 characters, so the unit link covers indices 6 to 9, and the bold span
			// starts at labelText.length().
			int unitStartIndex = (userName + "\n单位:").length();
			int unitEndIndex = (userName + unitText).length();
			// Only the phone number after the label is bold.
			spannable.setSpan(new StyleSpan(Typeface.BOLD), labelText.length(), text
					.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new URLSpan(url), unitStartIndex, unitEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			this.bubbleText.setText(spannable);
			// Being clickable together with LinkMovementMethod lets the unit URLSpan open on tap.
			this.bubbleText.setClickable(true);
			this.bubbleText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		ImageView popImage = (ImageView) this.map
				.findViewById(R.id.map_bubbleImage);

		// Fresh listeners are attached on every tap; each holds this overlay, so they read the
		// phone stored above.
		popImage.setOnClickListener(new BubbleCloseListener(this));

		this.bubbleSms.setMovementMethod(LinkMovementMethod.getInstance());
		this.bubbleSms.setOnClickListener(new BubbleSmsListener(this));

		this.bubbleTel.setClickable(true);
		this.bubbleTel.setOnClickListener(new BubbleCallListener(this));
		// Returning true reports the tap as handled.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		return super.onTap(point, mapView);
	}

	public int size() {
		return this.items.size();
	}
}
