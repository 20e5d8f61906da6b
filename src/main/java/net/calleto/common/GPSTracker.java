/*
 * Takes a single snapshot when constructed and registers no listener, so the position never
 * changes afterwards. To read a fresher fix, build a new instance.
 */
package net.calleto.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known location of the first enabled provider that has one, GPS before network.
 */
public class GPSTracker {
	/**
	 * True only when an enabled provider had a cached fix. Check it before calling the getters,
	 * which read location directly.
	 */
	public boolean canGetLocation;
	private Location location;

	public GPSTracker(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// The null check keeps a network fix from replacing a GPS fix. When GPS is enabled but
			// has no cached fix, location stays null and network is tried next.
			if (location == null && lm.isProviderEnabled(provider)) {
				location = lm.getLastKnownLocation(provider);
			}
		}
		canGetLocation = location != null;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
