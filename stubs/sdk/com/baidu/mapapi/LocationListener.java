/* Stand-in for the map SDK's location listener (stubs/); not the vendor's code. */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
