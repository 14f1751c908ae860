package com.tortenia.pits;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.firebase.crash.FirebaseCrash;

import java.util.List;

/**
 * Maps geofence transitions to status codes: enter gives "7" and exit gives "8".
 */
public class GeofenceTransitionsIntentService extends IntentService {


    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sp = DeviceUtils.getEncryptedPreferences(GeofenceTransitionsIntentService.this);
        String track = sp.getString("track", "");
        // Only an explicit "0" stops processing; a missing key ("") still goes on.
        if (track.equals("0")) {
            return;
        }

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (!geofencingEvent.hasError()) {

            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Get the geofences that were triggered. A single event can trigger
            // multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            // loop on the triggering geofences, since the array could contain multiple items
            for (Geofence g : triggeringGeofences) {
                g.getRequestId();


                // When the service is not running s is null, and the resulting exception is
                // reported and swallowed.
                LocationService s =  LocationService.getInstance();

                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                    try {
                        s.updateStatus("7", "0", false);

                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                    }
                } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    try {
                        s.updateStatus("8", "0", false);
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                    }
                }
            }
        }
    }
}
