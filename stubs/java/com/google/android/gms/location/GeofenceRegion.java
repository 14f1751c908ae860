package com.google.android.gms.location;

import android.location.Location;
import android.os.SystemClock;

/**
 * Part of the Play Services location stand-in (not the real library; see LocationServices): a
 * registered circle that remembers whether the last fix was inside it.
 */
final class GeofenceRegion implements Geofence {
    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;
    final long expiresAt;
    Boolean inside;

    GeofenceRegion(String requestId, double latitude, double longitude, float radius, int transitionTypes,
                   long expirationDuration) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.expiresAt = expirationDuration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + expirationDuration;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /** The transition the fix makes (enter or exit) if this region reports it, else 0. */
    int transitionFor(Location fix) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, fix.getLatitude(), fix.getLongitude(), distance);
        boolean nowInside = distance[0] <= radius;
        // The first fix counts as an enter when it is inside (the initial trigger of addGeofences).
        boolean changed = inside == null ? nowInside : inside != nowInside;
        inside = nowInside;
        int transition = nowInside ? GEOFENCE_TRANSITION_ENTER : GEOFENCE_TRANSITION_EXIT;
        return changed && (transitionTypes & transition) != 0 ? transition : 0;
    }
}
