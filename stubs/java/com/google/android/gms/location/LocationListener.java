package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play Services' LocationListener (not the real library: the real fused location
 * provider needs the Play Services app, which Robolectric lacks). See LocationServices.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
