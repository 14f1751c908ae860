package com.tortenia.pits;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.crash.FirebaseCrash;

/**
 * Only logs settings problems together with the device id; no resolution is started.
 */
class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {
    final LocationService service;

    LocationSettingsCallback(LocationService locationService) {
        service = locationService;
    }

    @Override
    public void onResult(LocationSettingsResult result) {

        switch (result.getStatus().getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                try {
                    FirebaseCrash.report(new Exception("RESOLUTION_REQUIRED" + DeviceUtils.getDeviceId(service.getApplicationContext())));
                } catch (Exception ignored) {
                }

                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                FirebaseCrash.report(new Exception("SETTINGS_CHANGE_UNAVAILABLE" + DeviceUtils.getDeviceId(service.getApplicationContext())));
                break;
        }
    }
}
