package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * Stand-in for Play Services' GeofencingApi (not the real library; see LocationServices): the
 * client watches LocationManager's fixes and sends the PendingIntent on each enter or exit.
 */
public class GeofencingApi {

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> geofences,
                                              PendingIntent pendingIntent) {
        LocalLocationClient.connected(client).addGeofences(geofences, pendingIntent);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
