/*
 * Location callback that hands each new fix to the owning fragment's updateLocation and only logs
 * provider enable and disable events under the Status2 tag.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

class LocationUpdateListener implements LocationListener {
    final WorkStatusFragment owner;
    LocationUpdateListener(   WorkStatusFragment workstatusfragment)
    {
        owner = workstatusfragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix goes straight to the fragment; nothing here filters by accuracy or time.
        owner.updateLocation(location);
    }


    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Status2", "onProviderDisabled: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Status2", "onProviderEnabled: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status,
                                Bundle extras) {
    }

}
