package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Services' FusedLocationProviderApi (not the real library; see
 * LocationServices): location updates and the last fix come from Android's LocationManager.
 */
public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /** The newest fix LocationManager knows, or null while the client is not connected. */
    public Location getLastLocation(GoogleApiClient client) {
        LocalLocationClient local = LocalLocationClient.of(client);
        return local.isConnected() ? local.getLastLocation() : null;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        LocalLocationClient.connected(client).requestLocationUpdates(request, listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocalLocationClient.connected(client).removeLocationUpdates(listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
