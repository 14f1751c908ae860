package com.tortenia.pits;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Reacts to connectivity and GPS provider changes, storing the "gps" flag and sending events to
 * LocationService.
 */
public class GpsLocationReceiver extends BroadcastReceiver implements LocationListener {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sp = DeviceUtils.getEncryptedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        final LocationService s = LocationService.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // No network or non-Wi-Fi: gps is set to false here, but the later branches can overwrite
        // it before apply.
        if (ni == null || ni.getType() != ConnectivityManager.TYPE_WIFI) {
            if (s != null) {
                try {
                    sp.getString("track", "0").equals("1");
                } catch (Exception ignore) {
                }
                editor.putBoolean("gps", false);
            }
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Provider on: stores gps true and sends event "1", but only when the service is running.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (s != null) {
                try {
                    editor.putBoolean("gps", true);
                    s.saveEvent("1");
                    editor.apply();
                } catch (Exception ignore) {
                }
            }
        } else {
            if (s != null) {
                try {
                    // Provider off: event "0" is sent only while tracking is on.
                    if (sp.getString("track", "0").equals("1")) {
                        s.saveEvent("0");
                    }
                } catch (Exception ignore) {
                }
                editor.putBoolean("gps", false);
            }

            editor.apply();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
