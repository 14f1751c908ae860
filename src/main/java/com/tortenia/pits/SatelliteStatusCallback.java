package com.tortenia.pits;

import android.location.GnssStatus;

/**
 * Publishes the latest satellite count into a static field that upload records read.
 */
class SatelliteStatusCallback extends GnssStatus.Callback {
    final LocationService service;

    SatelliteStatusCallback(LocationService locationService) {
        service = locationService;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        LocationService.satelliteCount = status.getSatelliteCount();
    }
}
