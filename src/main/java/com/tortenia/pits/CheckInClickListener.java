package com.tortenia.pits;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Check-in for one list row: saves the visit and stores the zone as current.
 */
class CheckInClickListener implements View.OnClickListener {
    final int position;
    final GeofenceListAdapter adapter;

    CheckInClickListener(GeofenceListAdapter geofenceListAdapter, int arg) {
        adapter = geofenceListAdapter;
        position = arg;
    }

    @Override
    public void onClick(View view) {


        final LocationService s = LocationService.getInstance();
        // Builds a title like "geof,1,42" for a zone with id 42.
        String title = "geof" + "," + "1" + "," + adapter.geofences.get(position).getId();
        boolean h = false;
        if (s != null) {
            h = s.saveLocation(title, "-5", "0", "0", "0", "0");
        }
        // Local state changes only when the service exists and saveLocation reported success.
        if (h) {

            SharedPreferences.Editor editor = adapter.preferences.edit();
            editor.putString("in_out_type", "geof");
            editor.putString("geof_id_in", adapter.geofences.get(position).getId());
            editor.putString("geof_id_off", "0");
            editor.putString("geof_name_in", adapter.geofences.get(position).getName());
            editor.putString("lon_in", adapter.geofences.get(position).getLongitude());
            editor.putString("lat_in", adapter.geofences.get(position).getLatitude());

            editor.putBoolean("alarmshow", true);

            editor.putString("cancel_lon", "0");
            editor.putString("cancel_lat", "0");


            // Read before apply, so two fast taps can both read the same count.
            int number_visit = adapter.preferences.getInt("number_visit", 0);


            editor.putBoolean("is_checked_in", true);
            editor.putInt("number_visit", number_visit + 1);

            editor.apply();

            Activity activity = AlarmCustomerLocation.getInstance();
            if (activity != null){
                activity.finish();
            }
        }

    }
}
