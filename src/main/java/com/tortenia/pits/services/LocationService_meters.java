/*
 * Tracks the device position through the fused location provider and turns each fix into a stored
 * location record while the "track" preference is not "0". onStartCommand builds the API client
 * and a high-accuracy request and connects; onConnected then checks permissions and registers this
 * service as the listener. onLocationChanged skips the first fix, then either hands each fix to
 * the running LocationService instance (saveDataInDb) or, when there is none, saves a
 * LocationRecord through LocationStore and restarts LocationService. onDestroy removes updates and
 * starts the service again while "track" is "1".
 */
package com.tortenia.pits.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.LocationStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class LocationService_meters extends Service implements LocationListener, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, ServiceCallback {
    /**
     * Static handle to the current service, assigned in onCreate.
     */
    public static LocationService_meters instance;
    /**
     * Written into each record saved directly through LocationStore as its sample count.
     */
    private int sampleCount = 0;
    LocationManager locationManager = null;
    private Location currentLocation;
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private Locale locale = new Locale("en-US");
    /**
     * Cached LocationService instance; it is read again on each fix because that service can start
     * or stop on its own.
     */
    private LocationService pitsLocationService;
    public static LocationService_meters getInstance() {
        return instance;
    }


    private Location lastLocation;
    /**
     * Last positive altitude seen; it is used in place of a fix that reports zero or negative
     * altitude.
     */
    private double lastAltitude = 0;
    private double altitude = 0;
    /**
     * False until the first fix arrives; that first fix only primes the altitude and is not saved.
     */
    private boolean hasFirstFix = false;
private void requestLocationUpdates() {
    // The method returns only when both permissions are missing; holding either fine or coarse
    // location is enough to register.
    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return;
    }
    // Fixes then arrive in onLocationChanged until removeLocationUpdates is called in stopTracking
    // or onDestroy.
    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
}



    @Override
    public void onStarted() {

    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        Log.d("LocationService_meters", "onConnectionFailed: " );
    }

    @Override
    public void onDataReceived(Object data, int callType, JSONArray jo) {

    }
    /**
     * Asks LocationService to sync, and swallows any exception so a failed sync cannot break
     * location handling.
     */
    public void notifyPitsService(){
        try {
            if (pitsLocationService != null) {
                pitsLocationService.syncData();
            }
        }catch (Exception ignored){

        }
    }
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("LocationService_meters", "onConnected: " );
        // Updates are requested only here, because FusedLocationApi calls need a connected client.
        requestLocationUpdates();
    }

    public void stopTracking() {
        // Updates are removed and the service stopped only while the client is connected;
        // otherwise the call does nothing.
        if (apiClient != null && apiClient.isConnected())
        {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            stopSelf();
        }
    }
    @Override
    public void onConnectionSuspended(int i) {
        Log.d("LocationService_meters", "onConnectionSuspended: " );}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        instance = LocationService_meters.this;
        if (apiClient == null) {
            com.google.android.gms.common.api.GoogleApiClient.Builder builder = new com.google.android.gms.common.api.GoogleApiClient.Builder(this);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this);
            builder.addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this);
            apiClient = builder.build();
        }

        pitsLocationService = LocationService.getInstance();
        // This 400 m request is replaced in onStartCommand, before connect, by one with 200 m, so
        // the 200 m request is the one requestLocationUpdates receives.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // With an interval of 0 and a smallest displacement set, updates are limited by the
        // distance moved rather than by time.
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setSmallestDisplacement(400f);

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
        else if (apiClient.isConnected()) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters and disconnects only when connected, so a destroy that happens before
        // connection completes skips this step.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        try {

            SharedPreferences preferences = DeviceUtils.getEncryptedPreferences(LocationService_meters.this);
            // When "track" is "1" the service starts itself again, which keeps tracking alive
            // across destruction; any other value, including a missing key, lets it stop.
            String track = preferences.getString("track","");
            if (track.equals("1"))
            {
                startService(new Intent(LocationService_meters.this, LocationService_meters.class));
            }
            else
            {
               stopSelf();     }

        } catch (Exception e) {
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("LocationService_meters", "onLocationChangedMeters: " + location.getLatitude() );
        currentLocation = location;
        SharedPreferences prefs;
        String fTime, fDate;
        LocationStore st = LocationStore.getInstance(this);
        // Set phone time into variable to save in database with location record
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        fTime = sdf.format(calendar.getTimeInMillis());
        // fDate is the provider's own fix time, and both strings are formatted in UTC, so they can
        // differ when a fix is delivered late.
        fDate = sdf.format(location.getTime());
        prefs = DeviceUtils.getEncryptedPreferences(this);
        String status_ = prefs.getString("status", "");
        String track = prefs.getString("track", "");
        lastLocation = location;
           // "0" stops updates and the service; the fix that triggered it is not saved, though
           // lastLocation has already been updated.
           if (track.equals("0")) {
                    stopTracking();
            } else {
                String gpsOn = "0";
                // The GPS state is recorded as "1" or "0" with each saved fix.
                if (DeviceUtils.isGpsEnabled(LocationService_meters.this)) {
                    gpsOn = "1";
                }

                altitude = location.getAltitude();
                // Example: fixes reporting 35, then 0, then 40 store 35, 35 and 40; before any
                // positive reading the fallback is 0.
                altitude = altitude <= 0 ? lastAltitude : altitude;
                lastAltitude = altitude;

                // The first fix after this service instance is created only primes the altitude
                // and returns without saving.
                if (!hasFirstFix) {
                    hasFirstFix = true;
                    return;
                }


                pitsLocationService = LocationService.getInstance();
                if (pitsLocationService != null) {
                    // Prefers the timestamp supplied by LocationService; a null or empty one falls
                    // back to the phone's UTC time.
                    String time = pitsLocationService.nextTimestamp();
                    if (time == null || time.isEmpty()){
                        time = fTime;
                    }
                    pitsLocationService.saveDataInDb(location, time, fDate, status_, gpsOn, "1");
                } else {
                    // Fallback when LocationService is not running: the record is saved with the
                    // stored odometer string (default "0") and with the speed converted from m/s
                    // to km/h by 3.6, so 10 m/s becomes 36.0.
                    String odometerStr = prefs.getString("odometer", "0");
                    st.save(new LocationRecord(String.valueOf(location.getLongitude()),
                                    String.valueOf(location.getLatitude()),
                                    String.valueOf(location.getAccuracy()), fTime,
                                    DeviceUtils.getDeviceId(LocationService_meters.this),
                                    String.valueOf(location.getSpeed() * 3.6f), String.valueOf(DeviceUtils.getBatteryLevel(LocationService_meters.this)),
                                    String.valueOf(sampleCount), fDate, "0", "-1", "0", String.valueOf(lastAltitude), status_,
                                    gpsOn, String.valueOf(location.getBearing()),
                                    odometerStr, "0","0", "0"),
                            "0", 0);
                    // Stopping and then starting LocationService restarts it; notifyPitsService
                    // calls syncData only for a non-null cached instance, which is null on this
                    // branch.
                    this.stopService(new Intent(getApplicationContext(), LocationService.class));
                    this.startService(new Intent(getApplicationContext(), LocationService.class));
                    notifyPitsService();
                }
            }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check lets repeated start commands reuse one client, while the request is
        // rebuilt each time with a 200 m displacement.
        if (apiClient == null) {
            com.google.android.gms.common.api.GoogleApiClient.Builder builder = new com.google.android.gms.common.api.GoogleApiClient.Builder(this);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this);
            builder.addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this);
            apiClient = builder.build();
        }
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setSmallestDisplacement(200f);

            // connect() is asynchronous; onConnected or onConnectionFailed reports the result, and
            // updates are requested only from onConnected.
            apiClient.connect();

        // START_STICKY asks the system to recreate the service after its process is killed; the
        // intent is not read here.
        return android.app.Service.START_STICKY;

    }

}
