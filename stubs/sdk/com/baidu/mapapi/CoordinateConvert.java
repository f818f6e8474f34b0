/* Stand-in for the map SDK's converter (stubs/): keeps the point as it is; not the vendor's code. */
package com.baidu.mapapi;

import android.os.Bundle;

public class CoordinateConvert {
	public static Bundle fromWgs84ToBaidu(GeoPoint point) {
		Bundle b = new Bundle();
		b.putInt("latE6", point.getLatitudeE6());
		b.putInt("lonE6", point.getLongitudeE6());
		return b;
	}

	public static GeoPoint bundleDecode(Bundle b) {
		return new GeoPoint(b.getInt("latE6"), b.getInt("lonE6"));
	}
}
