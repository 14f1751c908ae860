package com.tortenia.pits;

import android.location.Location;

import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.db.StatusStore;
import com.tortenia.pits.services.LocationRecord;

import java.util.Map;

/**
 * Saves a buffered location, deletes its pending status entry and triggers a sync.
 */
class BufferedLocationUploadTask implements Runnable {
    final LocationService service;
    final Location location;
    final String userId;
    final String deviceId;
    final String tripId;
    final String driverId;
    final String provider;
    final StatusStore resultListener;
    final Map.Entry entry;

    BufferedLocationUploadTask(LocationService locationService, Location location, String userId,
                               String deviceId, String tripId, String driverId,
                               String provider, StatusStore resultListener, Map.Entry entry
    ) {
        service = locationService;
        this.location = location;
        this.userId = userId;
        this.deviceId = deviceId;
        this.tripId = tripId;
        this.driverId = driverId;
        this.provider = provider;
        this.resultListener = resultListener;
        this.entry = entry;
    }

    @Override
    public void run() {
        LocationStore store = LocationStore.getInstance(service.getApplicationContext());
        LocationRecord record = new LocationRecord(
                String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getAccuracy()),
                userId,
                DeviceUtils.getDeviceId(service.getApplicationContext()),
                service.roundSpeed(service.speedKmh(location)),
                String.valueOf(DeviceUtils.getBatteryLevel(service.getApplicationContext())),
                String.valueOf(LocationService.satelliteCount),
                deviceId, "data from buffer (gps s)", "-1", "0",
                String.valueOf(service.lastAltitude),
                tripId,
                driverId,
                String.valueOf(location.getBearing()), provider, "0", "0", "0");

        // The save has to come before the status entry is deleted, otherwise a failure loses the
        // point.
        store.save(record, "0", 0);
        resultListener.deleteStatus((String) entry.getValue(),
                (String) entry.getKey());
        service.syncData();
        // Cleared only after the upload steps finish; an exception leaves the flag set.
        LocationService.waitingForFix = false;
    }
}
