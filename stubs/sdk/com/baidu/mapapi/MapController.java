/* Stand-in for the map SDK's controller (stubs/): moves and zooms the map view; not the vendor's code. */
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			mapView.center = point;
			mapView.changed();
		}
	}

	public void setZoom(int zoom) {
		mapView.zoom = Math.max(3, Math.min(18, zoom));
		mapView.changed();
	}
}
