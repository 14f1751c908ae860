package com.tortenia.pits;

import android.location.Location;

/**
 * Saves the current fix together with an event type and source, then triggers a sync.
 */
class LocationUpdateTask implements Runnable {
    final LocationService service;
    final String eventType;
    final String eventSource;

    LocationUpdateTask(LocationService locationService, String eventType, String eventSource) {
        this.service = locationService;
        this.eventType = eventType;
        this.eventSource = eventSource;
    }

    @Override
    public void run() {

        Location location = this.service.getCurrentLocation();

        // The event property is "1" when GPS is enabled and "0" otherwise.
        boolean gpsEnabled = DeviceUtils.isGpsEnabled(this.service.getApplicationContext());
        String eventProperty = gpsEnabled ? "1" : "0";

        this.service.altitude = location.getAltitude();
        // keep the previous altitude when the fix reports none
        if (this.service.altitude == 0.0D) {
            this.service.altitude = this.service.lastAltitude;
        }

        this.service.lastAltitude = this.service.altitude;
        location.setAltitude(this.service.lastAltitude);

        String timestamp = this.service.nextTimestamp();
        this.service.saveDataInDb(location, timestamp, eventType, eventSource, eventProperty, "0");

        // Updated only after saving, so saveDataInDb still sees the previous location.
        this.service.lastLocation = location;
        this.service.syncData();

    }
}
