/* Stand-in for the map SDK's projection (stubs/): linear, around the map centre; not the vendor's code. */
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/* 256 * 2^zoom pixels span 360 degrees. */
	private double e6PerPixel() {
		return 360E6 / (256 << mapView.getZoomLevel());
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mapView.getMapCenter();
		out.x = mapView.getWidth() / 2
				+ (int) Math.round((in.getLongitudeE6() - c.getLongitudeE6()) / e6PerPixel());
		out.y = mapView.getHeight() / 2
				- (int) Math.round((in.getLatitudeE6() - c.getLatitudeE6()) / e6PerPixel());
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.getMapCenter();
		return new GeoPoint(
				c.getLatitudeE6() + (int) Math.round((mapView.getHeight() / 2 - y) * e6PerPixel()),
				c.getLongitudeE6() + (int) Math.round((x - mapView.getWidth() / 2) * e6PerPixel()));
	}
}
