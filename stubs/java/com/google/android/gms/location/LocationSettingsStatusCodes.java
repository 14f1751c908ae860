package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Stand-in for Play Services' LocationSettingsStatusCodes (not the real library; see
 * LocationServices). SUCCESS and RESOLUTION_REQUIRED come from the real CommonStatusCodes.
 */
public class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
