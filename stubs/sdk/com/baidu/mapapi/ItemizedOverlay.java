/* Stand-in for the map SDK's itemized overlay (stubs/): draws and hit-tests item markers; not the vendor's code. */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private final List<OverlayItem> populated = new ArrayList<OverlayItem>();
	private OverlayItem focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable d) {
		if (d != null) {
			int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 24;
			int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 24;
			d.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return d;
	}

	protected final void populate() {
		populated.clear();
		int n = size();
		for (int i = 0; i < n; i++) {
			populated.add(createItem(i));
		}
	}

	public final OverlayItem getItem(int i) {
		return populated.get(i);
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || defaultMarker == null) {
			return;
		}
		Projection projection = mapView.getProjection();
		Point pt = new Point();
		for (int i = 0; i < populated.size(); i++) {
			projection.toPixels(populated.get(i).getPoint(), pt);
			canvas.save();
			canvas.translate(pt.x, pt.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	/* hitX and hitY are relative to the item's point. */
	protected boolean hitTest(OverlayItem item, Drawable marker, int hitX, int hitY) {
		return marker != null && marker.getBounds().contains(hitX, hitY);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Point pt = new Point();
		for (int i = populated.size() - 1; i >= 0; i--) {
			OverlayItem item = populated.get(i);
			projection.toPixels(item.getPoint(), pt);
			if (hitTest(item, defaultMarker, tap.x - pt.x, tap.y - pt.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	public void setFocus(OverlayItem item) {
		focus = item;
	}
}
