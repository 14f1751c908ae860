package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Services' SettingsApi (not the real library; see LocationServices): the
 * settings are met when LocationManager has the provider each request needs switched on;
 * otherwise the result asks for a resolution.
 */
public class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                       LocationSettingsRequest request) {
        LocalLocationClient local = LocalLocationClient.of(client);
        int code = LocationSettingsStatusCodes.SUCCESS;
        for (LocationRequest locationRequest : request.requests) {
            if (!local.isProviderEnabled(locationRequest)) {
                code = LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
            }
        }
        return PendingResults.immediatePendingResult(new LocationSettingsResult(new Status(code)));
    }
}
