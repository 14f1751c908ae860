/*
 * Runs as a started background service that takes fixes from the fused location provider, turns
 * them into LocationRecord rows saved through LocationStore, and pushes pending rows to the server
 * with UploadTask. onCreate reads intervals and zone bounds from the encrypted preferences and
 * builds the GoogleApiClient and LocationRequest; onStartCommand connects the client; onConnected
 * then requests updates, starts the nearby-customer timer and registers the work geofence. Each
 * onLocationChanged reads the "track" and "status" preferences to choose between saving a booking,
 * flushing buffered statuses from StatusStore, saving a tracked point or stopping. After that it
 * checks check-in distance, zone exit and work duration, and may launch alarm activities. State is
 * split between fields and preferences, the static instance lives from onCreate until stopTracking
 * or onDestroy, and uploads chain: syncData starts an UploadTask, and onDataReceived starts
 * another while the store still returns rows.
 */
package com.tortenia.pits;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.tortenia.pits.db.GeofenceStore;
import com.tortenia.pits.db.GeofenceZone;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.db.StatusStore;
import com.tortenia.pits.network.UploadTask;
import com.tortenia.pits.services.ConnectionService;
import com.tortenia.pits.services.LocationRecord;
import com.tortenia.pits.services.LocationService_meters;
import com.tortenia.pits.services.ServiceCallback;
import com.tortenia.pits.services.TaskCallback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Receives location updates from the fused location provider, saves them through the LocationStore class and
 * uploads them to the server. While tracking is on, the service restarts itself when it is destroyed.
 */
public class LocationService extends Service
        implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ServiceCallback, GpsStatus.Listener, TaskCallback {

    /**
     * Written by onGpsStatusChanged with the number of satellites used in the current fix, and
     * copied into every LocationRecord this class builds; being static, it keeps its value across
     * service instances.
     */
    static int satelliteCount = 0;
    private static final String TAG = "LocationService";
    /**
     * Reset to false in onCreate; sendBufferedData sets it to true when a buffered moving status
     * meets a fix worse than 500 m, and while it is true updateStatus saves its record without
     * calling syncData.
     */
    public static boolean waitingForFix = false; //true while waiting for a more accurate fix
    /**
     * Reset to zero at the start of each GPS status event, so it counts only the satellites of the
     * latest event.
     */
    private int usedSatellites = 0; //number of satellites used in fix
    private LocationManager locationManager = null;
    private SatelliteStatusCallback satelliteStatusCallback;
    /**
     * Used for every SimpleDateFormat in this class; the patterns hold only digits and separators,
     * and the time zone is set to UTC each time.
     */
    private Locale locale = new Locale("en-US");
    /**
     * Altitude written into records; onLocationChanged carries the previous value forward whenever
     * a new fix reports exactly 0.
     */
    double lastAltitude = 0.0;
    double altitude = 0.0;
    /**
     * Holds the milliseconds of the last value handed out by nextTimestamp, and is seeded from
     * getTimeMillis in onCreate.
     */
    private long lastTimestamp = 0; //to generate non-repeating timestamps
    private UploadTask uploadTask; //server communication
    private PowerManager.WakeLock wakeLock; //keeps the CPU awake while processing
    /**
     * Set in onCreate; cleared in onDestroy and stopTracking, so getInstance returns null once
     * tracking has stopped.
     */
    public static LocationService instance;
    /**
     * The point tested by isInsideZone; handleZoneStatus and the moving branch of
     * onLocationChanged copy a fix into these two fields before testing.
     */
    private double latitude = 0.00;
    private double longitude = 0.00;
    /**
     * The last status passed to updateStatus, reset to "0" in onCreate; it is separate from the
     * "status" preference, and both are checked before tracking stops.
     */
    private String currentStatus = "0";
    /**
     * Read from the personalUserType preference in onCreate; "1" stops onLocationChanged from
     * saving non-moving points, and any value other than "0" makes sendBufferedData drop
     * non-moving statuses.
     */
    private String userType = "0";
    /**
     * Makes onStartCommand call apiClient.connect only on the first start of this instance,
     * although the system can deliver several start commands.
     */
    private boolean started = false;
    private final Alarm alarm = new Alarm();
    /**
     * checkEndWork shows the ten-hour end-work alarm only while this stays false.
     */
    private boolean endRequested = false;
    private GoogleApiClient apiClient; //google api client for location listening
    Location lastLocation;
    private LocationRequest locationRequest;
    /**
     * Update interval in milliseconds, from time_INTERVER, or 240000 (four minutes) when that
     * preference is missing, not a number or not positive.
     */
    private long interval;
    /**
     * Fastest update interval in milliseconds, from faste_INTERVER, or 180000 (three minutes)
     * under the same fallback rules.
     */
    private long fasteInterval;
    /**
     * Task run by timer every naer_customer seconds; a TimerTask cannot be scheduled twice, so it
     * is cleared whenever the timer is cancelled.
     */
    private TimerTask nearbyTask;
    /**
     * Reference fix for checkNearbyCustomer, moved to the newest fix on each of its calls;
     * saveCancelLocation stores it as the cancel point.
     */
    private Location nearbyLocation;
    private HashMap<String, String> pendingData;
    /**
     * Stays null until onCreate gets past its permission check; addWorkGeofence registers only
     * while the list is empty, so each instance adds the work zone once.
     */
    private List<Geofence> geofences;
    /**
     * Moves only on fixes accurate enough for updateOdometer, so distance is measured between
     * accurate points.
     */
    private Location odometerLocation; //for odometer calculation
    private Timer timer = null;
    /**
     * The fix from the previous saveDataInDb call, used by bearing() as the start point.
     */
    private Location previousLocation;
    /**
     * The zone bounds are loaded from preferences in onCreate; a value of 0 means that bound is
     * not set, and onLocationChanged checks the zone only when all four are non-zero.
     */
    private double maxLongitude;
    private double maxLatitude;
    private double minLongitude;
    /**
     * lastTime and lastStatus name the status that onCreate buffers, so that onLocationChanged can
     * delete it again when the device is outside the zone.
     */
    private String lastTime = "0";
    private String lastStatus = "0";
    /**
     * Fetched in onCreate after the permission check, so it stays null when location permission is
     * missing, and the notification methods then skip posting.
     */
    private NotificationManager notificationManager;
    private double minLatitude;
    /**
     * Posts to the main thread, so StartAlarmTask runs there even when checkNearbyCustomer is
     * called from a Timer thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Scales by 10^places, rounds to the nearest long with Math.round and scales back; for example
     * round(3.14159, 2) gives 314.159, which rounds to 314 and returns 3.14. A negative places is
     * rejected with an exception.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Copies the fix into the zone test fields when one is given, then acts only for the stored
     * status "9". Outside the zone it opens the end-work warning with is_outside_area true, unless
     * AsyncTaskLauncher.running is already set. Inside the zone it opens the activity with false,
     * but only while that flag is set. Each state change therefore launches one activity, as long
     * as that flag follows the warning.
     */
    private void handleZoneStatus(String status, Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        Log.d("LocationService", "endWorkAlarmActivity TIMER_RUNNING: " + AsyncTaskLauncher.running);

        Log.d(TAG, "onLocationChanged Start Status: " + status);
        if (status.equals("9")) {
            if (!isInsideZone()) {
                if (AsyncTaskLauncher.running) {
                    return;
                }
                Log.d(TAG, "onLocationChanged: warning the user outside zone");
                startEndWorkActivity(true);
            } else if (isInsideZone()) {
                if (!AsyncTaskLauncher.running) {
                    return;
                }
                Log.d(TAG, "onLocationChanged: the user inside zone");
                startEndWorkActivity(false);
            }
        }
    }

    /**
     * Looks up the activity class by name under the running package, so the same code serves any
     * build package; if no such class exists, the stack trace is printed and nothing is shown.
     * NEW_TASK is required because the start comes from a Service, not an Activity.
     */
    private void startEndWorkActivity(boolean status){
        Log.d(TAG, "startEndWorkActivity: " + status);
        try {
            Intent dialogIntent = new Intent(this, Class.forName(getPackageName() + ".AlarmEndActivity_customer"));
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("is_outside_area", status);
            startActivity(dialogIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * An end_work_hours value of "0" turns the check off. Otherwise the whole hours that
     * DeviceUtils.hoursSince reports for the start value are compared with the limit: with a limit
     * of "8" and a reported "9", 9 >= 8 opens the activity with is_force_end_work. This runs on
     * every location update, so the activity is launched again on each fix while the limit is
     * exceeded.
     */
    private void endWorkAfterHours(String startString , String endString) {
        Log.d(TAG, "endWorkAfterHours: " + startString);
        Log.d(TAG, "endWorkAfterHours: " + DeviceUtils.hoursSince(startString));
        Log.d(TAG, "endWorkAfterHoursEndWork: " + endString);
        if(!endString.equals("0")  && (Integer.parseInt(DeviceUtils.hoursSince(startString)) >= Integer.parseInt(endString))) {
            try {
                Intent dialogIntent = new Intent(this, Class.forName(getPackageName() + ".AlarmEndActivity_customer"));
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.putExtra("is_force_end_work", true);
                startActivity(dialogIntent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void isCheckIn(Location location) {

        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(LocationService.this);
        Double lon_in = Double.parseDouble(sharedPref.getString("lon_in", "0"));
        Double lat_in = Double.parseDouble(sharedPref.getString("lat_in", "0"));
        // The threshold is stored in metres (default 500) and divided into kilometres here, so
        // "500" becomes 0.5 and can be compared with the kilometre distance below.
        Double value_cheakin = Double.parseDouble(sharedPref.getString("value_cheakin", "500"))/1000;
        String distance_cheak = sharedPref.getString("distance_cheak","");
        boolean bharalarmshow = sharedPref.getBoolean("alarmshow",false);



        Location checkInPoint = new Location("in_out");
        checkInPoint.setLongitude(lon_in);
        checkInPoint.setLatitude(lat_in);
        double distance_meter = 0;
        // Distance is computed only when both stored check-in coordinates are above zero;
        // otherwise it stays 0 and the alarm cannot fire. distanceTo returns metres, so the
        // division gives kilometres.
        if(lon_in>0 && lat_in>0) {
            distance_meter = location.distanceTo(checkInPoint) / 1000L;
        }
            // The fix time is compared with the device clock in whole seconds, so that stale or
            // future-dated fixes are not treated as a departure.
            long seconds = Calendar.getInstance().getTimeInMillis() / 1000L;
            long locationSeconds = location.getTime() / 1000L;
            long differnce = seconds - locationSeconds;
            // Fires when the device is at least the threshold away (6.0 km when distance_cheak is
            // "1"), the alarmshow flag is set, accuracy is 100 m or better and the fix time is
            // within 100 s of now. Example: a check-in point 700 m away with value_cheakin "500"
            // gives 0.7 >= 0.5.
            if (distance_meter >= (distance_cheak.equals("1") ? 6.0 : value_cheakin) && bharalarmshow && ((double) location.getAccuracy() <= 100 && (differnce >= -100) && (differnce <= 100))) {
                // The flag is cleared before launching, so the check-in alarm opens once until
                // other code sets alarmshow again.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("alarmshow", false);
                editor.apply();
                try {
                Intent intent_in = new Intent(this, Class.forName(getPackageName()+".AlarmActivity"));
                    intent_in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_in);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            } else {
                Log.d("LocationService", "isCheckIn: " + distance_meter + " " + bharalarmshow + " " + differnce);
            }

    }

    //stops the service when the user ends work or tracking is off
    private void handleTrackStatus(String requestedStatus) {
        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
        String track = sharedPref.getString("track", "");

        if (requestedStatus.equals("3") || requestedStatus.equals("4") || track.equals("0") || track.equals("2")) { //stop
            stopTracking();
        }
    }

    /**
     * Returns null before onCreate and after stopTracking or onDestroy, so callers must check for
     * null.
     */
    public static LocationService getInstance() {
        return instance;
    }

    /**
     * start_time is read as epoch seconds, with "0" meaning no work start. Example: start 1000 and
     * now 37001 give 36001 > 36000, so the end-work activity and notification appear unless the
     * dont_stop flag is set or endRequested is true.
     */
    private void checkEndWork() {
        Log.d("LocationService", "checkEndWork: " + getPackageName());

        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(LocationService.this);

        String startingtimestmp = (sharedPref.getString("start_time", "0"));
        boolean dontstop_alarm = sharedPref.getBoolean("dont_stop", false);

        long laststart = Long.parseLong(startingtimestmp);
        long current_seconds = Calendar.getInstance().getTimeInMillis() / 1000;

        // Because this runs on every location update, the alarm and notification repeat on each
        // fix while the condition holds; the notification keeps the same id, so it is replaced,
        // not stacked.
        if (!startingtimestmp.equals("0") && (current_seconds - laststart) > 36000 && !endRequested && !dontstop_alarm) { //10 Hours Work

            SharedPreferences.Editor editor = sharedPref.edit();
            // alarmshow_end is cleared before the activity starts.
            editor.putBoolean("alarmshow_end",false);
            editor.apply();
            try {
                Intent endworkbtn = new Intent(this, Class.forName(getPackageName()+".AlarmEndActivity"));
                endworkbtn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(endworkbtn);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            showEndWorkNotification();
        }

    }

    /**
     * Uses strict inequalities, so a point exactly on a bound counts as outside; with all bounds
     * left at 0, no point is inside.
     */
    private boolean isInsideZone() {
    if (minLatitude < latitude && latitude < maxLatitude) {
        return minLongitude < longitude && longitude < maxLongitude;
    }
    return false;


    }

    /**
     * Creates a notification channel for oreo
     *
     * @return the channel id
     */
    private synchronized String createChannel() {
        // The channel id returned is the fixed name "personal"; on Android O and later,
        // startForegroundNotification needs it for the ongoing notification.
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "personal";
        String Description = "personal";
        int importance = NotificationManager.IMPORTANCE_LOW;

        String mChannel = name;
        NotificationChannel notificationChannel = new NotificationChannel(name, Description, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel);
        } else {
            // With no NotificationManager the service stops itself, but the channel id is still
            // returned to the caller.
            stopSelf();
        }
        return mChannel;
    }

    /**
     * The first call only stores a reference fix. Later calls measure how far the device moved
     * since the previous call, and when it stayed within 80 m with no check-in point stored, look
     * up nearby geofence zones and post the customer alarm. The reference is moved to the new fix
     * at the end either way, so "stayed" always means between two consecutive calls.
     */
    final void checkNearbyCustomer(){
        Log.d("LocationService", "get Last Status Customernear: "+ this.currentStatus);
        // A current status of "3" skips the check completely, which also leaves nearbyLocation
        // unchanged.
        if (this.currentStatus.equals("3")) {
            return;
        }

        if (this.nearbyLocation != null) {
            Location newlocation = this.getCurrentLocation();
            // Returns without moving the reference when there is no fix or when a customer alarm
            // activity is already showing.
            if (newlocation == null || AlarmCustomerLocation.getInstance() != null) {
                return;
            }

            // distanceTo gives metres; dividing by 1000 gives kilometres, so the 0.08 below is 80
            // m.
            float distance = newlocation.distanceTo(this.nearbyLocation) / 1000L;
            SharedPreferences pref = DeviceUtils.getEncryptedPreferences(this.getApplicationContext());
            double lon_in = Double.parseDouble(pref.getString("lon_in", "0"));
            double lat_in = Double.parseDouble(pref.getString("lat_in", "0"));
            String cancel_lon = pref.getString("cancel_lon", "0");
            String cancel_lat = pref.getString("cancel_lat", "0");

            // The check goes on only when the device moved less than 80 m and no positive check-in
            // point is stored (either coordinate 0 or below).
            if (distance < 0.08 && (!(lon_in > 0) || !(lat_in > 0))) {
                // distance_cancel starts at 1 km, so that without a saved cancel point the
                // distance test passes; a saved point replaces it with the real distance.
                float distance_cancel = 1;

                if (!cancel_lon.equals("0") && !cancel_lat.equals("0")) {
                    Location cancelPoint = new Location("loc_cancel");
                    cancelPoint.setLongitude(Double.parseDouble(cancel_lon));
                    cancelPoint.setLatitude(Double.parseDouble(cancel_lat));

                    distance_cancel = newlocation.distanceTo(cancelPoint) / 1000L;

                }
                // With no cancel point saved, the lookup runs at once. With one saved, the fix
                // must be better than 200 m and more than 150 m (0.15 km) from the point where the
                // user last cancelled.
                if ((cancel_lon.equals("0") && cancel_lat.equals("0")) || (newlocation.getAccuracy() < 200 && distance_cancel > 0.15)) {

                    GeofenceStore store = GeofenceStore.getInstance(this);
                    // The search radius comes from value_cheakin, here with a default of "200",
                    // not the 500 used for the geofence and check-in threshold.
                    String value_cheakin = (pref.getString("value_cheakin", "200"));
                    ArrayList<GeofenceZone> response = store.findNearby(this.getLocation(), Double.parseDouble(value_cheakin));
                    Gson gson = new Gson();
                    // The zones are passed to the alarm as a Gson JSON string, so StartAlarmTask
                    // gets one string argument, not the list.
                    String myJson2 = gson.toJson(response);

                    if (response != null && response.size() > 0) {
                        Log.d("LocationService", "AlarmCustomerLocation Instance: " + AlarmCustomerLocation.getInstance());
                        if (AlarmCustomerLocation.getInstance() == null) {
                            // Posted one second later on the main thread, and only if no
                            // AlarmCustomerLocation instance exists right now.
                            handler.postDelayed(new StartAlarmTask(this,myJson2), 1000);
                        }
                    }
                }
            }

            this.nearbyLocation = newlocation;
        } else {
            this.nearbyLocation = this.getCurrentLocation();
        }
    }

    /**
     * Each call makes a new partial lock that releases itself after 10 s, so wake time stays
     * bounded even if it is never released; a failure to get the lock is ignored.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        try {
            PowerManager pm = (PowerManager)
                    this.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
            wakeLock.acquire(10000L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Either fine or coarse permission is enough. Updates go to this service as the
     * LocationListener and need a connected apiClient, which is why onConnected calls this.
     */
    private void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "requestLocationUpdates: Permission Denied.!");
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }


    /**
     * On Android O and later this creates a high-importance channel "channel" with the default
     * notification sound. On older versions the sound is set on the builder, because channels do
     * not exist there.
     */
    private void showEndWorkNotification() {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel("channel", "channel", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setLightColor(Color.GRAY);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription("channel");
            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // Configure the notification channel.

            notificationChannel.setSound(alarmSound, att);

            // notificationManager is set only when onCreate got past its permission check; without
            // it, no channel is created and nothing is posted.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel");
        builder.setLargeIcon((BitmapFactory.decodeResource(getResources(), R.drawable.ic_noti)));
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setColor(Color.parseColor("#2D5B75"));
        builder.setContentTitle("ACME");
        builder.setContentText(getString(R.string.warn_end));
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(alarmSound);
        }
        if (notificationManager != null) {
            // The fixed id 200 makes each repeated end-work warning replace the previous one.
            notificationManager.notify(200, builder.build());
        }
    }


    /**
     * Computes the initial great-circle bearing from previousLocation to current, normalised into
     * [0, 360) degrees. For example, a step from (0, 0) to (0, 1) gives a = sin 1°, b = 0, so
     * atan2 gives 90 (due east); two equal points give atan2(0, 0) = 0.
     */
    public double bearing(Location current) {
        Location last = previousLocation;
        double lastLongitude = last.getLongitude();
        double currentLongitude = current.getLongitude();

        double latitudeFrom = Math.toRadians(last.getLatitude());
        double latitudeTo = Math.toRadians(current.getLatitude());

        double longitudeFrom = lastLongitude;
        double longitudeTo = currentLongitude;

        double longitudinalDifference = longitudeTo - longitudeFrom;
        double a = Math.sin(Math.toRadians(longitudinalDifference)) * Math.cos(latitudeTo);
        double b = Math.cos(latitudeFrom) * Math.sin(latitudeTo) - Math.sin(latitudeFrom)
                * Math.cos(latitudeTo) * Math.cos(Math.toRadians(longitudinalDifference));
        // Adding 360 before the modulo turns atan2's range of -180..180 into 0..360, so -90
        // becomes 270.
        return (Math.toDegrees(Math.atan2(a, b)) + 360) % 360;
    }

    /**
     * getSpeed is in metres per second; multiplying by 3.6 gives km/h, so 10 m/s becomes 36.0.
     */
    float speedKmh(Location location) {
        return (float) (location.getSpeed() * 3.6);
    }

    /**
     * The result is the string form of round(speed, 2), so 12.3456 becomes "12.35" and 5 becomes
     * "5.0". updateOdometer also uses this for the trip total.
     */
    public String roundSpeed(float speed) {
        Log.d(TAG, "round_speedGPS: "+ speed);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        return String.valueOf(LocationService.round(speed, 2));
    }

    @Override
    public void onStarted() {
    }

    /**
     * Updates the odometer, works out a bearing, builds one LocationRecord and saves it.
     * new_timestamp is the record's unique key from nextTimestamp, and timestamp is the fix time.
     * A failing save is reported, not thrown. A book_flag containing "1" uploads at once; the
     * calls in this class pass "0" and call syncData themselves afterwards.
     */
    public void saveDataInDb(Location location, String new_timestamp, String timestamp, String currStatus, String gpsStatus, String book_flag) {


        Log.d(TAG, "save_data_in_db: "+ timestamp + "// "+ new_timestamp);


        LocationStore store = LocationStore.getInstance(this);
        // The odometer is updated before previousLocation moves, and for every saved point, so the
        // total always covers the saved track.
        String odometer = updateOdometer(location);

        // On the first save there is no earlier point, so previousLocation is set to this fix, and
        // a bearing computed from it is 0.
        if (previousLocation == null) {
            previousLocation = location;
        }

        float speed = speedKmh(location);
        double bearing = location.getBearing();
        // A stationary fix usually has no useful bearing of its own, so the direction from the
        // previous saved fix is used instead.
        if (speed == 0) {
            bearing = bearing(location);

        }
        previousLocation = location;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        //set the version_info
        String VersionInfo = NetworkTypeHelper.getConnectionName(this) + "," +
                DeviceUtils.isOnline(this) + ", locatoion mode:" + DeviceUtils.getLocationMode(this) + " android Version: 80," + userType;

        LocationRecord record = new LocationRecord(String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()), String.valueOf(location.getAccuracy()), new_timestamp, DeviceUtils.getDeviceId(this), roundSpeed(speed),
                String.valueOf(DeviceUtils.getBatteryLevel(this)), String.valueOf(LocationService.satelliteCount), timestamp, VersionInfo, "-1", "0", String.valueOf(lastAltitude)
                , currStatus, gpsStatus, String.valueOf(bearing), odometer, "0", "0", "0");
        try {

            // The "0" and 0 arguments are passed unchanged to LocationStore.save.
            store.save(record, "0", 0);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        if (book_flag.contains("1")) {

                    syncData();

        }
    }

    /**
     * Runs after each successful connect, including reconnects. It restarts LocationService_meters
     * (stop, then start) when tracking is automatic, sec_service contains "1" and userType is "0",
     * then requests updates, starts the nearby timer and registers the work geofence.
     */
    @Override
    public void onConnected(Bundle bundle) {

        Log.d(TAG, "onConnected: ");
        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
        sharedPref.getString("status", "");
        String track  = sharedPref.getString("track", "");
        String sec_service = sharedPref.getString("sec_service","");
        if(track.equals("1") && sec_service.contains("1") && userType.equals("0")) {
            Log.d(TAG, "onConnected: start location service meters ");
            stopService(new Intent(getApplicationContext(), LocationService_meters.class));
            startService(new Intent(getApplicationContext(), LocationService_meters.class));
        }
        // Updates are requested on every connection, including reconnects after a suspension.
        Log.d(TAG, "onConnected: requestLocationUpdates");
        requestLocationUpdates();
        int naerCustomer = sharedPref.getInt("naer_customer", 0);
        Log.d(TAG, "onConnected: AllNearbyPlaces Customer");
        // The timer is created only when none exists, so reconnects do not stack timers. Its first
        // run is after 5 s and then every naer_customer seconds: 30 gives a 30000 ms period. A
        // value of 0 disables it.
        if(naerCustomer != 0 && timer == null) {
            if(nearbyTask == null){
                nearbyTask = new PeriodicLocationTask(this);
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(nearbyTask, 5000, naerCustomer*1000L);
        }
        addWorkGeofence(sharedPref);
    }

    /**
     * Registers the work place from login (geozone_lat / geozone_lon) as a geofence with the
     * check-in radius (value_cheakin m); GeofenceTransitionsIntentService turns its enter and exit
     * into statuses "7" and "8".
     */
    private void addWorkGeofence(SharedPreferences sharedPref) {
        double lat = Double.parseDouble(sharedPref.getString("geozone_lat", "0"));
        double lon = Double.parseDouble(sharedPref.getString("geozone_lon", "0"));
        // Returns when onCreate has not created the list (missing permission), when the zone is
        // already registered or when either coordinate is 0.
        if (geofences == null || !geofences.isEmpty() || lat == 0 || lon == 0) {
            return;
        }
        // The zone id is geozone_name (default "work"), and the radius is value_cheakin read as
        // metres (default 500).
        geofences.add(new Geofence.Builder()
                .setRequestId(sharedPref.getString("geozone_name", "work"))
                .setCircularRegion(lat, lon, Float.parseFloat(sharedPref.getString("value_cheakin", "500")))
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build());
        // The PendingIntent is mutable so that the location service can add the transition details
        // before delivering it to GeofenceTransitionsIntentService.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                new Intent(this, GeofenceTransitionsIntentService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        LocationServices.GeofencingApi.addGeofences(apiClient, geofences, pendingIntent);
    }

    /**
     * Returns the provider's last known fix, or the previously cached lastLocation when that
     * lookup throws, or null without permission. It builds a client lazily but does not connect
     * it. Every call also caches the result in lastLocation and, for one specific package with
     * end_on_leave "1", runs handleZoneStatus, which may open an activity, so callers get that
     * side effect too.
     */
    public Location getCurrentLocation() {
        Log.d("GetLocationServcie", "get_current_location: ");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("Location ", "get_current_location: ");
            return null;
        }
            try {

                if (apiClient == null) {
                    Log.d("LocationService ", "get_current_location: instance google api client");

                    GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
                    apiClientBuilder.addApi(LocationServices.API);
                    apiClientBuilder.addConnectionCallbacks(this);
                    apiClientBuilder.addOnConnectionFailedListener(this);
                    apiClient = apiClientBuilder.build();
                }

                Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

                // A null fix throws here and lands in the catch, so lastLocation keeps its older
                // value and no null ever replaces it.
                Log.d("LocationUpdate", "get_current_location: "+ location.getLongitude()+ " lat "+ location.getLatitude());
                lastLocation = location;
                Log.d("CurrentLocation ", "get_current_location: "+location);
            } catch (Exception e) {
                FirebaseCrash.report(e);
                Log.d("LocationException", "get_current_location: "+e.getMessage());
            }
            if (getPackageName().equals("com.tortenia.bazy.pitslocation")) {
                SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
                if(sharedPref == null){
                    return lastLocation;
                }
                String end_on_leave = sharedPref.getString("end_on_leave", "0");
                if (end_on_leave.equals("1")) {
                    String status = sharedPref.getString("status", "");
                    handleZoneStatus(status, lastLocation);
                }
            }
            return lastLocation;
        }

    /**
     * Nothing is done on suspension; updates are requested again when onConnected runs after the
     * reconnect.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Runs for each delivered fix. The order matters: the work-hours check and timer setup come
     * first, then the track-specific save, and the check-in, zone and end-work checks last;
     * several branches return early and skip those checks.
     */
    @Override
    public void onLocationChanged(Location location_before) {

        // The fix time is formatted in UTC with milliseconds; this string becomes the record's fix
        // timestamp and is handed to the deferred LocationUpdateTask.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        String last_location_timestamp = format.format(location_before.getTime());


        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);

        Log.d(TAG, "onLocationChanged: "+ location_before.getAccuracy()+ " // "+location_before.getLatitude() + " // "+ location_before.getLongitude());
        if (sharedPref != null) {
            // start_work_time_milliseconds is passed as given to DeviceUtils.hoursSince;
            // endWorkAfterHours reads both values as strings.
            String startingtimestmp = (sharedPref.getString("start_work_time_milliseconds", "0"));
            String end_work_hours = (sharedPref.getString("end_work_hours","0"));
            endWorkAfterHours(startingtimestmp,end_work_hours);
        }

        // The same timer setup as in onConnected, so that the nearby check still starts if the
        // preference is set after the connection, or after updateStatus cancelled the timer.
        int naerCustomer = sharedPref.getInt("naer_customer", 0);
        Log.d(TAG, "onLocationChanged AllNearbyPlaces: ");
        if(naerCustomer != 0 && timer == null) {
            Log.d(TAG, "onLocationChanged All Nearby "+naerCustomer);
            if(nearbyTask == null){
                // A TimerTask can be scheduled only once; when the timer is cancelled in
                // updateStatus, nearbyTask is cleared, so a fresh task is created here.
                nearbyTask = new LocationRetryTask(this);
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(nearbyTask, 5000, 1000L*naerCustomer);
        }

        String currentStatus = sharedPref.getString("status", "");


        Log.d(TAG, "onLocationChanged Status: "+ currentStatus);


        Location location;

        // lastLocation is seeded only once, so the moving branch below has a point to test against
        // the zone even before getCurrentLocation succeeds.
        if (lastLocation == null) {
            lastLocation = location_before; //Get Location to make sure that variable not be null
        }
        String track = sharedPref.getString("track", "");
        Log.d(TAG, "onLocationChangedTracking: "+ track);
        if (track.equals("2")) { //manual booking

            // Manual tracking saves the current fix together with the stored message, type,
            // emergency flag and tags, using "0" as the booking group and no tasks.
            saveLocation(sharedPref.getString("msg", ""), sharedPref.getString("type", ""),
                    sharedPref.getString("emergency", ""), sharedPref.getString("tags", ""),
                    "0", "");
            location = location_before;

        } else if (track.equals("1")) { //automatic booking


            SharedPreferences.Editor editor = sharedPref.edit();

            // For status "2", a work-zone check runs first: with work_flag "1" and all four bounds
            // set, a fix outside the zone opens the end-work activity, deletes the status buffered
            // in onCreate and returns without saving. Otherwise the stored status becomes "9". The
            // local currentStatus stays "2" for the rest of this call.
            if (currentStatus.equals("2")) {
                String work_flag = sharedPref.getString("work_flag", "0");
                if(work_flag.equals("1")) {
                    sharedPref.getString("geozone_name", "0");
                    String lon = sharedPref.getString("geozone_lon", "0");
                    String lat = sharedPref.getString("geozone_lat", "0");

                    Location workPoint = new Location("loc_work");
                    workPoint.setLatitude(Double.parseDouble(lat));
                    workPoint.setLongitude(Double.parseDouble(lon));
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    // All four bounds must be non-zero for the zone to count as configured; any
                    // zero bound skips the exit check.
                    if (maxLatitude != 0 && maxLongitude != 0 && minLatitude != 0 && minLongitude != 0) {
                        if (!isInsideZone()) {
                            try {
                                Intent intent_in = new Intent(this, Class.forName(getPackageName()+".AlarmEndActivity_customer"));
                                intent_in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent_in);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {
                                StatusStore statusStore = new StatusStore(this);
                                statusStore.deleteStatus(lastStatus, lastTime);
                            } catch (Exception ignored) {

                            }
                            return;
                        }
                    }
                }
                editor.putString("status", "9");
                editor.apply();

            }

            // Buffered statuses are sent before anything else; when there are any, this fix is not
            // saved as a point and the checks at the end are skipped.
            StatusStore statusStore = new StatusStore(this);
            HashMap<String, String> statuses = statusStore.getAllStatuses();
            if (statuses != null && statuses.size() > 0) {
                sendBufferedData(statuses);
                return;
            }


            if (currentStatus.equals("3") || currentStatus.equals("4")) { //stop
                stopTracking();
                return;
            }

            if (currentStatus.equals("2")) { //moving

                Log.d(TAG, "onLocationChanged Accuracy: "+location_before.getAccuracy());
                // Fixes worse than 500 m are not saved now; LocationUpdateTask is posted on this
                // thread's looper to try again 10 s later with the same fix time and status.
                if (location_before.getAccuracy() > 500) {
                    Handler handler = new Handler();
                    handler.postDelayed(new LocationUpdateTask(this,last_location_timestamp, currentStatus), 10000);
                } else {

                    // The saved point comes from getCurrentLocation, not from the delivered fix;
                    // the delivered fix supplies only the timestamp string.
                    Location current_location = getCurrentLocation();
                    String gps_Status;

                    if (DeviceUtils.isGpsEnabled(getApplicationContext())) {
                        gps_Status = "1";
                    } else {
                        gps_Status = "0";
                    }
                    altitude = current_location.getAltitude();

                    // A zero altitude is replaced with the previous one: if the last altitude was
                    // 120.0 and this fix reports 0, the record stores 120.0.
                    if (altitude == 0) {
                        altitude = lastAltitude;
                    }
                    lastAltitude = altitude;
                    current_location.setAltitude(lastAltitude);
                    saveDataInDb(current_location, nextTimestamp(), last_location_timestamp, currentStatus, gps_Status, "0");
                    lastLocation = current_location;
                    syncData();

                }
                location = location_before;
            } else { //other statuses
                Log.d(TAG, "onLocationChanged 2Accuracy: "+ location_before.getAccuracy());
                // For userType "1", non-moving statuses are neither saved nor checked at the end,
                // because the method returns here.
                if(userType != null) {
                    if (userType.equals("1")) {
                        return;
                    }
                }
                location = getCurrentLocation();
                String gpsStatus = "0";
                if (DeviceUtils.isGpsEnabled(this)) {
                    gpsStatus = "1";
                }
                altitude = location.getAltitude();

                if (altitude == 0) {
                    altitude = lastAltitude;
                }
                lastAltitude = altitude;
                location.setAltitude(lastAltitude);
                saveDataInDb(location, nextTimestamp(), last_location_timestamp, currentStatus, gpsStatus, "0");
                lastLocation = location;
                syncData();
            }

        } else location = location_before;

        // Keeps the CPU awake for about 10 s while the checks below and any upload they start run.
        acquireWakeLock();

        // Only the build whose package name matches this literal, with end_on_leave "1", uses the
        // zone-exit check; every other case checks the check-in distance instead. The end-work
        // duration check runs in both cases.
        if(getPackageName().equals("com.tortenia.bazy.pitslocation")
                && sharedPref.getString("end_on_leave","0").equals("1")){
            String status = sharedPref.getString("status", "");
            handleZoneStatus(status, location);
        }else{
            isCheckIn(location);
        }
        checkEndWork();
    }

    /**
     * The deprecated start callback only schedules the alarm through Alarm.scheduleAlarm, like
     * onStartCommand does.
     */
    @Override
    public void onStart(Intent intent, int startid) {
        alarm.scheduleAlarm(this);
    }

    /**
     * Each start re-schedules the alarm, connects the client only the first time and goes to the
     * foreground only for automatic tracking. A pending boot marker "404" is recorded once as a
     * status and then reset to "0".
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        alarm.scheduleAlarm(this);

        if (!started) {
            started = true;
            apiClient.connect();
        }

        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
        String track = sharedPref.getString("track", "");

        if (track.equals("1")) { //automatic //don't start when manual
            startForegroundNotification();
        }

        try {
            //for boot status
            String boot = sharedPref.getString("boot", "");
            // The marker is reset after updateStatus runs, so a later start does not record the
            // boot status again; any failure here is ignored.
            if (boot.equals("404")) {
                updateStatus(boot, "0", false);

                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("boot", "0");
                editor.apply();
            }
        } catch (Exception ignored) {
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    /**
     * Cancels the upload, timer, nearby task, satellite listener and location updates before
     * deciding whether to restart. With automatic tracking still on, it sends a restart broadcast
     * and starts the service again; otherwise it drops the cached fix.
     */
    @Override
    public void onDestroy()
    {
        instance = null;
        // Only a task that is running is cancelled; a pending task is left as it is.
        if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) { //kill upload thread
            uploadTask.cancel(true);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (nearbyTask != null) {
            nearbyTask.cancel();
            nearbyTask = null;
        }
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (satelliteStatusCallback != null) {
                    locationManager.unregisterGnssStatusCallback(satelliteStatusCallback);
                }
            } else {
                locationManager.removeGpsStatusListener(this);
            }
        }
        // Updates are removed and the client is cleared only when it is connected; a client that
        // never connected stays referenced.
        if(apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
            apiClient = null;
        }


        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(getApplicationContext());

        String track = sharedPref.getString("track", "");

        // stopTracking writes track "0" before the service is stopped, so a deliberate stop does
        // not trigger this restart.
        if (track.equals("1")) { //restart while tracking is on

            Intent broadcastIntent = new Intent("uk.ac.shef.oak.ActivityRecognition.RestartSensor");
            sendBroadcast(broadcastIntent);
            startService(new Intent(this, LocationService.class));

        } else lastLocation = null;
    }

    @Override
    public IBinder onBind(Intent intent){ return null; }

    /**
     * Loads settings from the encrypted preferences, buffers any active status, builds the
     * location request and client, and registers the satellite listener. It returns early without
     * location permission, leaving locationManager, geofences and notificationManager null, and
     * lastTimestamp at 0.
     */
    @Override
    public void onCreate() {
        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
        String status = sharedPref.getString("status", "");
        Log.d(TAG, "get package name:  " + getPackageName());
        userType = sharedPref.getString("personalUserType", "0");
        // An active status (not "3", empty or "0") is saved to StatusStore under a fresh
        // timestamp, to be sent later by sendBufferedData. saveStatus also runs handleTrackStatus,
        // and because apiClient is still null at this point, a stop there only writes track "0".
        if (!status.equals("3") && !status.equals("") && !status.equals("0")) {
            lastStatus = status;
            lastTime = nextTimestamp();
            saveStatus(lastStatus, lastTime);
        }
        currentStatus = "0";
        boolean gpsEnabled = DeviceUtils.isGpsEnabled(this);
        waitingForFix = false;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("gps", gpsEnabled);
        // Resets the geofence state to "8" and clears the stored coordinates for this new run.
        editor.putString("inlocation", "8");
        editor.putString("lon", "0");
        editor.putString("lat", "0");
        editor.apply();
        if (!gpsEnabled) {
            // notifyStatus has an empty body, so a disabled GPS changes nothing here besides the
            // stored gps flag.
            notifyStatus("9");
        }
        // The bounds are read using the preference keys exactly as written, including LON_MAX_STAR
        // for the maximum longitude.
        minLatitude = Double.parseDouble(sharedPref.getString("LAT_MIN_START", "0"));
        minLongitude = Double.parseDouble(sharedPref.getString("LON_MIN_START", "0"));
        maxLatitude = Double.parseDouble(sharedPref.getString("LAT_MAX_START", "0"));
        maxLongitude = Double.parseDouble(sharedPref.getString("LON_MAX_STAR", "0"));
        if (AlarmCustomerLocation.getInstance() != null) {
            AlarmCustomerLocation.getInstance().finish();
        }
        // Example: time_INTERVER "60000" gives a 60 s interval; "abc" throws and is caught, and
        // "0" or "-5" fails the positive test, and both fall back to 240000.
        long fastest = 0L;
        long parsedInterval;
        try {
            parsedInterval = Long.parseLong(sharedPref.getString("time_INTERVER", ""));
        } catch (Exception e) {
            Log.d(TAG, "onCreate: " + e.getMessage());
            interval = 240000L;
            parsedInterval = 0L;
        }
        if (parsedInterval > 0L) {
            interval = parsedInterval;
        } else {
            interval = 240000L;
        }
        // The same rules for the fastest interval: missing, not a number or not positive gives
        // 180000.
        try {
            fastest = Long.parseLong(sharedPref.getString("faste_INTERVER", ""));
        } catch (Exception e) {
            fasteInterval = 180000L;
        }
        if (fastest > 0L) {
            fasteInterval = fastest;
        } else {
            fasteInterval = 180000L;
        }
        acquireWakeLock();
        instance = this;
        pendingData = new HashMap<>();
        // With allow_buffer on, DeviceUtils.isOnline reads the connectivity probe's result, so the
        // probe runs while tracking does (ui/Menu stops it); it pings the server's base URL.
        if (sharedPref.getString("allow_buffer", "0").equals("1") && ConnectionService.getInstance() == null) {
            Intent probe = new Intent(this, ConnectionService.class);
            probe.putExtra(ConnectionService.URL_EXTRA, sharedPref.getString("url", ""));
            startService(probe);
        }
        // The client is built but not connected here; onStartCommand connects it, and the
        // callbacks then run onConnected or onConnectionFailed.
        if (apiClient == null) {
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
            apiClientBuilder.addApi(LocationServices.API);
            apiClientBuilder.addConnectionCallbacks(this);
            apiClientBuilder.addOnConnectionFailedListener(this);
            apiClient = apiClientBuilder.build();
        }
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(interval);
        request.setFastestInterval(fasteInterval);
        locationRequest = request;
        // Without fine or coarse permission nothing further is set up.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                satelliteStatusCallback = new SatelliteStatusCallback(this);
                locationManager.registerGnssStatusCallback(satelliteStatusCallback);
            } else {
                locationManager.addGpsStatusListener(this);
            }
        }
        // getLastLocation is called only when apiClient has already connected.
        if (apiClient.isConnected()) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
        // The empty list lets addWorkGeofence register the work zone on the next connect.
        geofences = new ArrayList<>();
        ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag9").acquire(600000L);
        // Seeds the counter with the current second, so the first nextTimestamp of this instance
        // is at least one second later.
        lastTimestamp = getTimeMillis();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel for Android O and later, created once per service start.
            NotificationChannel notificationChannel = new NotificationChannel("channel_01", "acme location update",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // setAlwaysShow asks for the location settings dialog without a "never" option;
        // LocationSettingsCallback gets the outcome.
        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(locationRequest);
        settingsBuilder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsBuilder.build())
                .setResultCallback(new LocationSettingsCallback(this));
    }

    /**
     * When the app's task is swiped away, a one-shot alarm restarts the service. The trigger of
     * 1000 ms of elapsed time since boot has already passed, so the alarm fires as soon as it can.
     * A "-1" status is then recorded.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1001, new Intent(getApplicationContext(), LocationService.class), PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, restartServicePendingIntent);
        updateStatus("-1", "0", false);
    }

    @Override
    public void onResult(Object o) {

    }

    /**
     * Upload callback: any running upload is cancelled, then the store is read again; while rows
     * remain a new UploadTask is started and the method returns. Once the store is empty, the stop
     * conditions are checked. Exceptions are ignored, which ends the chain.
     */
    @Override
    public void onDataReceived(Object o, int i, JSONArray results) {
        try {
            if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) { //kill upload thread
                uploadTask.cancel(true);
            }

            LocationStore store = LocationStore.getInstance(this);
            JSONArray rows = store.toUploadJson();

            SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);

            String status = sharedPref.getString("status", "");
            boolean logout = sharedPref.getBoolean("logout", false);

            if (rows != null && rows.length() != 0) {

                if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) { //kill upload thread
                    uploadTask.cancel(true);
                }

                uploadTask = new UploadTask(this, 3,
                        rows, rows, this, this);

                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }

            String track = sharedPref.getString("track", "");
            // Stops when the stored or in-memory status is "3" or "4", tracking is off or manual,
            // or the user logged out.
            if (status.equals("3") || status.equals("4") || track.equals("0") ||
                    track.equals("2") || logout || currentStatus.equals
                    ("4") || currentStatus.equals("3")) {
                stopTracking();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the buffered statuses together with the current location and uploads them.
     */
    public void sendBufferedData(HashMap<String, String> statuses) {

        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);

        SharedPreferences.Editor editor = sharedPref.edit();
        Location location = getCurrentLocation();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = format.format(location.getTime());


        StatusStore statusStore = new StatusStore(this);
        String gpsStatus = DeviceUtils.isGpsEnabled(this) ? "1" : "0";
        String odometer = getOdometer();
        for (Map.Entry<String, String> entry : statuses.entrySet()) {
            String status = entry.getValue();
            // A buffered moving status clears the firstrun flag the first time it is seen.
            if (status.equals("2")) { //moving

                String value = sharedPref.getString("firstrun", "1");
                if (value.equals("1")) {
                    editor.putString("firstrun", "0");
                    editor.apply();
                }

                waitingForFix = false;
                // With a fix worse than 500 m, this entry is left to BufferedLocationUploadTask 10
                // s later and waitingForFix is set; continue skips both the delete and the sync
                // for it.
                if (location.getAccuracy() > 500) {
                    waitingForFix = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new BufferedLocationUploadTask(this,location, entry.getKey(), timestamp, status, gpsStatus, odometer, statusStore,entry), 10000);
                    continue;
                }else {


                    LocationStore store = LocationStore.getInstance(this);
                    LocationRecord record = new LocationRecord(String.valueOf(location.getLongitude()),
                            String.valueOf(location.getLatitude()), String.valueOf(location.getAccuracy()), entry.getKey(), DeviceUtils.getDeviceId(this),
                            roundSpeed(speedKmh(location)), String.valueOf(DeviceUtils.getBatteryLevel(this)),
                            String.valueOf(LocationService.satelliteCount), timestamp, "data from buffer (gps s)", "-1","0",String.valueOf(lastAltitude),status, gpsStatus, String.valueOf(location.getBearing()), odometer, "0", "0", "0");
                    store.save(record, "0", 0);
                }

            } //other than buffered moving status
            else {
                // For any userType other than "0", non-moving statuses are dropped from the buffer
                // without being saved.
                if (!userType.equals("0")) {
                    statusStore.deleteStatus(entry.getValue(), entry.getKey());
                    continue;
                }

                LocationStore store = LocationStore.getInstance(this);
                // A buffered status with an empty key uses the fix time as its record key.
                LocationRecord record = new LocationRecord(String.valueOf(location.getLongitude()),
                        String.valueOf(location.getLatitude()), String.valueOf(location.getAccuracy()), entry.getKey().length() < 1 ? timestamp : entry.getKey(), DeviceUtils.getDeviceId(this),
                        roundSpeed(speedKmh(location)), String.valueOf(DeviceUtils.getBatteryLevel(this)),
                        String.valueOf(LocationService.satelliteCount), timestamp, "data from buffer (gps s)", "-1","0",String.valueOf(lastAltitude), status, gpsStatus, String.valueOf(location.getBearing()), odometer, "0", "0", "0");

                store.save(record, "0", 0);
            }
            //delete buffered status
            statusStore.deleteStatus(entry.getValue(), entry.getKey());
            // syncData starts an upload only when no earlier task is pending or running, so
            // calling it for each entry does not start parallel uploads.
            syncData();
        }
    }

    /**
     * The pre-Android N satellite callback; it needs fine permission and counts only the
     * satellites that took part in the current fix.
     */
    @Override
    public void onGpsStatusChanged(int event) {
        usedSatellites = 0;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        for (GpsSatellite sat : locationManager.getGpsStatus(null).getSatellites()) {
            if (sat.usedInFix()) usedSatellites++;
        }

        LocationService.satelliteCount = usedSatellites;
    }

    /**
     * Stops the service when the Google API client cannot connect.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without a connected client there are no location updates, so the service stops instead
        // of running idle.
        stopSelf();
    }


    /**
     * The body is empty; onCreate calls it with "9" when GPS is off.
     */
    public void notifyStatus(String status) {
    }

    /**
     * Saves a status through the StatusStore class, then applies the tracking status.
     */
    public void saveStatus(String status, String filename) {
        try {
            StatusStore statusStore = new StatusStore(this);
            statusStore.insertStatus(status, filename);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }

        // The track check runs even when the insert failed, so a stop status still stops tracking.
        handleTrackStatus(status);
    }

    /**
     * Adds the distance since the last accurate location to the odometer values.
     */
    public String updateOdometer(Location location) {
        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
        String odo = sharedPref.getString("odometer", "0");
        String trip = sharedPref.getString("odometer_trip", "0");

        float accumulated = Float.parseFloat(trip);
        float odo_value = Float.parseFloat(odo);

        float distance = 0;
        if (odometerLocation != null) {
            Log.d(TAG, "get_odometer accuracy location: "+location.getAccuracy());
            // A fix at 250 m or worse adds nothing and leaves the reference in place, so the next
            // accurate fix covers the skipped distance in one step.
            if (location.getAccuracy() < 250) {
                distance = odometerLocation.distanceTo(location) / 1000; //Kilometers

                odometerLocation = location;
            }
        } else { //no reference location yet
            Log.d(TAG, "get_odometer: last location for odometer null");
            if (location.getAccuracy() < 100) {
                odometerLocation = location;
            }
        }
        // Both preferences are written on every call, even when the distance is 0.
        odo_value += distance;
        accumulated += distance;

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("odometer", String.valueOf(odo_value));
        editor.putString("odometer_trip", String.valueOf(roundSpeed(accumulated)));
        editor.apply();
        Log.d(TAG, "get_odometer distance: "+distance);
        Log.d(TAG, "get_odometerTotalOdo:"+sharedPref.getString("odometer", "0"));
        Log.d(TAG, "get_odometerTrip: "+ sharedPref.getString("odometer_trip", "0"));
        return String.valueOf(odo_value);
    }

    /**
     * Saves one event record with the current fix, putting record_data in the argument slot that
     * the other builders here fill with the GPS flag. It returns false when there is no fix or the
     * save throws, and otherwise syncs and returns true.
     */
    public boolean saveEvent(String record_data) {
        Location location = getCurrentLocation();

        if (location != null) {
            LocationStore store = LocationStore.getInstance(this);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));

            //set the version_info
            String VersionInfo = NetworkTypeHelper.getConnectionName(this) + "," +
                    DeviceUtils.isOnline(this);

            String record_type = "-1";
            String record_edited = "0";
            String new_timestamp = nextTimestamp();

            String timestamp = format.format(location.getTime());
            SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
            String current_status = sharedPref.getString("status", "");
            String odometer = updateOdometer(location);
            LocationRecord record = new LocationRecord(String.valueOf(location.getLongitude()),
                    String.valueOf(location.getLatitude()), String.valueOf(location.getAccuracy()), new_timestamp, DeviceUtils.getDeviceId(this), roundSpeed(speedKmh(location)),
                    String.valueOf(DeviceUtils.getBatteryLevel(this)), String.valueOf(LocationService.satelliteCount), timestamp, VersionInfo,
                    record_type, record_edited,String.valueOf(lastAltitude),current_status, record_data, String.valueOf(location.getBearing()), odometer, "0", "0", "0");

            try {

                store.save(record, "0", 0);
            } catch (Exception e) {
                FirebaseCrash.report(e);
                return false;
            }

            syncData();

            return true;
        } else return false;
    }



    /**
     * Saves a booking or report with the current fix: msg takes the version-info slot, type and
     * emergency the type and edited slots, and tags, group id and tasks the last three. It returns
     * false when there is no fix or the save throws, and otherwise syncs and returns true.
     */
    public boolean saveLocation(String msg, String type, String emergency, String tags, String bookingGroupId, String tasks) {
        Location location = getCurrentLocation();

        if (location != null) {
            LocationStore store = LocationStore.getInstance(this);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));

            String new_timestamp = nextTimestamp();

            String timestamp = format.format(location.getTime());
            SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
            String current_status = sharedPref.getString("status", "");
            String finalgpsStatus = DeviceUtils.isGpsEnabled(this) ? "1" : "0";
            String odometer = updateOdometer(location);
            LocationRecord record = new LocationRecord(String.valueOf(location.getLongitude()),
                    String.valueOf(location.getLatitude()), String.valueOf(location.getAccuracy()), new_timestamp, DeviceUtils.getDeviceId(this), roundSpeed(speedKmh(location)),
                    String.valueOf(DeviceUtils.getBatteryLevel(this)), String.valueOf(LocationService.satelliteCount), timestamp, msg,
                    type, emergency, String.valueOf(lastAltitude), current_status, finalgpsStatus, String.valueOf(location.getBearing()), odometer, tags, bookingGroupId, tasks);
            try {

                store.save(record, "0", 0);
            } catch (Exception e) {
                FirebaseCrash.report(e);
                return false;
            }

            syncData();

            return true;
        } else return false;
    }

    /**
     * Records a status change with the current location, or buffers it when no location is available.
     *
     * @param force  indicates if the update should be sent regardless
     * @param status indicates new status
     */
    public boolean updateStatus(String status, String filename, boolean force) {
        String newStatus = status;
        // While ending, a repeated "3" is taken as done and nothing is recorded, unless force is
        // set.
        if (currentStatus.equals("3") && !force) { //ending
            if (status.equals("3")) {
                return true;
            }
        }
        // Ending leaves the foreground and cancels both the timer and its task, so
        // onLocationChanged can create fresh ones later.
        if(status.equals("3")) {
            stopForeground(true);
            if(timer != null){
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if(nearbyTask != null) {
                nearbyTask.cancel();
                nearbyTask = null;
            }
        }
        currentStatus = status;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A filename of "0" asks for a new unique key; any other value, such as the key of a
        // buffered status, is used as the record key.
        String new_timestamp = nextTimestamp();
        if (!filename.equals("0")) {
            new_timestamp = filename;
        }


        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);

        SharedPreferences.Editor editor = sharedPref.edit();
        Location location = getCurrentLocation();

        if (location != null) {
            LocationStore store = LocationStore.getInstance(this);
            String timestamp = format.format(location.getTime());

            String track = sharedPref.getString("track", "0");
            String  lstStaatus = sharedPref.getString("status","-404");
            // "6" is stored as if it were "2". The status preference receives "9" for "2" and "3"
            // for "3", while the record below keeps the original status: "6" gives preference "9"
            // and record status "6".
            if (status.equals("6"))
                newStatus = "2";

            if (newStatus.equals("2") || newStatus.equals("3")) {
                editor.putString("status", newStatus.equals("2") ? "9" : newStatus);
                editor.apply();
            }else if (status.equals("7")) {
                editor.putString("inlocation", status);
                editor.apply();

                if (track.equals("0") || lstStaatus.equals("3")){

                    return true;
                }
            }else if (status.equals("8")) {
                editor.putString("inlocation", status);
                editor.apply();

                if (track.equals("0") || lstStaatus.equals("3"))
                    return true;
            }


            String gpsStatus = DeviceUtils.isGpsEnabled(this) ? "1" : "0";

            String odometer = updateOdometer(location);

            // An empty filename gives an empty key, which is replaced by the fix time.
            if (new_timestamp.length() < 1) {
                new_timestamp = timestamp;
            }

            //set the version_info
            String VersionInfo = NetworkTypeHelper.getConnectionName(this) + "," +
                    DeviceUtils.isOnline(this) + ", locatoion mode:" + DeviceUtils.getLocationMode(this) + " android Version: 80, " + userType;

            LocationRecord record = new LocationRecord(String.valueOf(location.getLongitude()),
                    String.valueOf(location.getLatitude()), String.valueOf(location.getAccuracy()), new_timestamp, DeviceUtils.getDeviceId(this), roundSpeed(speedKmh(location)),
                    String.valueOf(DeviceUtils.getBatteryLevel(this)), String.valueOf(LocationService.satelliteCount), timestamp, VersionInfo,
                    "-1", "0",String.valueOf(lastAltitude), status, gpsStatus, String.valueOf(location.getBearing()), odometer, "0", "0", "0");

                try {
                    store.save(record, "0", 0);
                } catch (Exception e) {
                    Log.d(TAG, "send_status: "+e.getMessage());
                }

            // While a buffered point waits for a better fix, the record is saved but the upload is
            // left to that later step.
            if (!waitingForFix) syncData();
        } else saveStatus(status, new_timestamp);

        return (location != null);
    }

    public Location getLocation() {
        return getCurrentLocation();
    }

    /**
     * Truncates the current time to whole seconds by a format and parse round trip, then makes
     * sure each result is at least one second after the last. Example: after 12:00:05, a call at
     * 12:00:05.700 gives 12:00:06; three calls within one second give :06, :07 and :08, so keys
     * run ahead of the clock under bursts.
     */
    public String nextTimestamp() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        String str_date = format.format(Calendar.getInstance().getTimeInMillis());
        Date date = null;
        try {
            date = format.parse(str_date);
        } catch (ParseException e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        long long_date = 0;
        if (date != null) {
            long_date = date.getTime();
        }
        // If the clock went back or calls ran ahead, the last key is reused as the base, and the
        // equality step below still moves it forward.
        if (lastTimestamp > long_date) long_date = lastTimestamp;
        if (lastTimestamp == long_date) long_date += 1000; //next second

        lastTimestamp = long_date; //update check

        return format.format(long_date);
    }

    /**
     * The current time truncated to whole seconds in milliseconds, for example 12:00:05.700
     * becomes 12:00:05.000; it seeds lastTimestamp.
     */
    public long getTimeMillis() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        String str_date = format.format(Calendar.getInstance().getTimeInMillis());
        Date date = null;
        try {
            date = format.parse(str_date);
        } catch (ParseException e) {
            FirebaseCrash.report(e);
        }

        return date.getTime();
    }

    /**
     * Returns the unrounded total that updateOdometer stores, or "0" before any update.
     */
    public String getOdometer() {

        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(getApplicationContext());
        return sharedPref.getString("odometer", "0");

    }


    /**
     * Reports the client's connection state; the getCurrentLocation call also refreshes the cached
     * fix and may run the zone check.
     */
    public boolean isConnected() {
        if (apiClient != null) {
            boolean ret = apiClient.isConnected();
            if(getCurrentLocation() !=null) {

            }
            return ret;
        } else return false;
    }

    /**
     * Stores the current nearby reference as the cancel point; checkNearbyCustomer then waits
     * until a fix is more than 150 m from it. nearbyLocation must already be set.
     */
    public void saveCancelLocation() {
        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(getApplicationContext());

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("cancel_lon", String.valueOf(nearbyLocation.getLongitude()));
        editor.putString("cancel_lat", String.valueOf(nearbyLocation.getLatitude()));
        editor.apply();
    }

    /**
     * Starts an upload of the stored rows, unless a stop condition holds. A stored status of "5"
     * is rewritten to "9" first, but the stop test uses the value read before that rewrite. A new
     * task starts only when none exists or the previous one has finished; otherwise onDataReceived
     * picks up the new rows.
     */
    public void syncData() {

        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);

        String status = sharedPref.getString("status", "");
        String lstStatus = sharedPref.getString("status","");
        boolean logout = sharedPref.getBoolean("logout", false);

        if (lstStatus.equals("5")){
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("status","9");
            editor.apply();
        }
        LocationStore store = LocationStore.getInstance(this);
        // Stops when the stored or in-memory status is "3" or "4", or the user logged out;
        // stopTracking also stops the service.
        if (status.equals("3") || currentStatus.equals("4") || currentStatus.equals("3") || status.equals("4") || logout) { //stop
            stopTracking();
            return;
        }

        try {
            JSONArray rows = store.toUploadJson();
            // A null result skips the upload; an empty array still starts a task.
            if (rows == null) return;
            if (uploadTask != null) {
                if (uploadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    uploadTask = new UploadTask(this, 3,
                            rows, rows, this, this);
                    uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                 uploadTask = new UploadTask(this, 3,
                        rows, rows, this, this);
                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * to keep service alive
     */
    public void startForegroundNotification() {
        // Below Android O the channel id stays empty, which NotificationCompat ignores because
        // those versions have no channels.
        String channelId = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }
        Intent notificationIntent = new Intent(this, LocationService.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);


        builder.setSmallIcon(R.drawable.cast_ic_notification_small_icon);
        builder.setContentTitle("Location working");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setCategory("service");

        Notification notification = builder.build();
        // Id 100 is the ongoing foreground notification; the end-work warning uses id 200, so the
        // two never replace each other.
        if (notification != null)
            startForeground(100, notification);
    }

    /**
     * Writes track "0" first, so onDestroy does not restart the service, then removes updates if
     * connected, stops the meters service and stops itself. Everything after the preference write
     * happens only when apiClient exists.
     */
    public void stopTracking() {
        SharedPreferences sharedPref = DeviceUtils.getEncryptedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("track", "0");
        editor.apply();

        if(apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }


            LocationService_meters meters = LocationService_meters.getInstance();
            if(meters != null)
                meters.stopTracking();

            instance = null;
            stopForeground(true);
            stopSelf();
        }
    }

    /** The current fix, as getCurrentLocation gives it (null without one). */
    public Location getLastLocation() {
        return getCurrentLocation();
    }

    /** Saves a report or booking message with the current fix; see saveLocation. */
    public boolean writeMessage(String msg, String type, String emergency, String tags, String bookingGroupId, String tasks) {
        return saveLocation(msg, type, emergency, tags, bookingGroupId, tasks);
    }
}
