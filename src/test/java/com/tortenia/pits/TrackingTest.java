package com.tortenia.pits;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tortenia.pits.db.GeofenceStore;
import com.tortenia.pits.db.GeofenceZone;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.db.StatusStore;
import com.tortenia.pits.services.ConnectionService;
import com.tortenia.pits.services.LocationRecord;
import com.tortenia.pits.services.LocationService_meters;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.stubs.server.BackendServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The tracking core's jobs, started as Android starts them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        TestApp.grantAllPermissions();
        assertNotNull(TestApp.login("ali", "123"));
        app = RuntimeEnvironment.getApplication();
        prefs = TestApp.prefs();
        prefs.edit().putString("track", "1").putString("status", "9").commit();
        shadowOf(app).clearStartedServices(); // only what tracking starts is looked at below
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        TestApp.stop();
        LocationService_meters.instance = null;
    }

    static void pump(BooleanSupplier done) {
        assertTrue("timed out", TestApp.pumpUntil(done, 20000));
    }

    /** A fix some minutes after the last one, as the tracking interval asks. */
    void fix(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        quickFix(lat, lon);
    }

    void quickFix(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestApp.feedFix(lat, lon);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's last track point as the server's map shows it, e.g. "Ali Hassan (status 9, ...) (31.95, 35.91)". */
    static String lastPoint() throws Exception {
        String map = TestApp.post("ali", "map");
        return map.substring(map.lastIndexOf("<li>Ali Hassan"));
    }

    static String visitsToday() throws Exception {
        return TestApp.post("ali", "visits", "time", String.valueOf(System.currentTimeMillis() / 1000 / 86400 * 86400));
    }

    LocationService startTracking(Intent intent) {
        LocationService service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1).get();
        pump(service::isConnected);
        return service;
    }

    void uploaded() {
        LocationStore store = LocationStore.getInstance(app);
        pump(() -> store.countAll() == 0);
    }

    Intent started(Class<?> type) {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    String startedScreen() {
        Intent screen = shadowOf(app).getNextStartedActivity();
        return screen == null ? null : screen.getComponent().getClassName();
    }

    @Test
    public void fixIsStoredAndUploaded() throws Exception {
        startTracking(null);
        fix(31.9501, 35.9101);
        fix(31.9502, 35.9102);
        uploaded();
        assertTrue(lastPoint(), lastPoint().contains("status 9") && lastPoint().contains("31.9502, 35.9102"));
    }

    @Test
    public void statusWithoutFixIsBufferedAndSentWithNextFix() throws Exception {
        LocationService service = startTracking(null);
        assertFalse(service.updateStatus("1", "0", false));
        StatusStore statuses = new StatusStore(app);
        assertTrue(statuses.countStatuses() >= 1);
        fix(31.9501, 35.9101);
        pump(() -> statuses.countStatuses() == 0);
        uploaded();
        assertTrue(lastPoint(), lastPoint().contains("status 1"));
    }

    @Test
    public void offDutyBookingSavesTheMessageWithTheFixAndStops() throws Exception {
        prefs.edit().putString("status", "3").putString("track", "2").putString("msg", "0").putString("type", "0")
                .putString("emergency", "1").putString("tags", "0").commit();
        startTracking(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        TestApp.feedFix(31.9501, 35.9101, 5);
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray rows = LocationStore.getInstance(app).toUploadJson();
        assertEquals(1, rows.length());
        assertEquals("1", rows.getJSONObject(0).getString("Emergency"));
        assertEquals("18", rows.getJSONObject(0).getString("speed"));    // km/h, as regular fixes
        assertEquals("0", prefs.getString("track", ""));
    }

    @Test
    public void gpsOffIsRecordedAsAnEvent() throws Exception {
        startTracking(null);
        fix(31.9501, 35.9101);
        uploaded();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // switching GPS off broadcasts PROVIDERS_CHANGED to GpsLocationReceiver
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray rows = LocationStore.getInstance(app).toUploadJson();
        assertEquals("0", rows.getJSONObject(rows.length() - 1).getString("y_gps"));
        assertFalse(prefs.getBoolean("gps", true));
    }

    @Test
    public void odometerAddsTheDistanceBetweenFixes() {
        startTracking(null);
        fix(31.9500, 35.9100);
        fix(31.9500, 35.9100);
        fix(31.9600, 35.9100);
        assertEquals(1.11, Double.parseDouble(prefs.getString("odometer", "0")), 0.02);
    }

    @Test
    public void tenHoursOfWorkOpenTheEndWorkScreen() {
        prefs.edit().putString("start_time", String.valueOf(System.currentTimeMillis() / 1000 - 11 * 3600)).commit();
        startTracking(null);
        fix(31.9501, 35.9101);
        fix(31.9502, 35.9102);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(200));
        assertTrue(startedScreen().endsWith(".AlarmEndActivity"));
    }

    @Test
    public void checkOutReminderOpensSixKmFromTheCheckedInPlace() {
        prefs.edit().putString("distance_cheak", "1").putString("lat_in", "31.9539").putString("lon_in", "35.9106")
                .putBoolean("alarmshow", true).commit();
        startTracking(null);
        fix(31.9539, 35.9106);
        fix(31.9809, 35.9106); // 3 km away: no reminder yet
        assertNull(startedScreen());
        fix(32.0100, 35.9106); // 6.2 km away
        assertTrue(startedScreen().endsWith(".AlarmActivity"));
        assertFalse(prefs.getBoolean("alarmshow", true));
    }

    @Test
    public void meterTrackerSavesFixesByDistance() throws Exception {
        prefs.edit().putString("sec_service", "1").putString("personalUserType", "0").commit();
        startTracking(null);
        Robolectric.buildService(LocationService_meters.class, started(LocationService_meters.class)).create().startCommand(0, 1);
        pump(() -> shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().size() == 2);
        fix(31.9501, 35.9101);
        uploaded();
        quickFix(31.9541, 35.9101); // 10 s and 440 m on: only the meter tracker takes it
        uploaded();
        assertTrue(lastPoint(), lastPoint().contains("31.9541"));
    }

    @Test
    public void bootRestartsTrackingAndRecordsStatus404() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        startTracking(started(LocationService.class));
        fix(31.9501, 35.9101);
        uploaded();
        assertTrue(lastPoint(), lastPoint().contains("status 404"));
    }

    @Test
    public void nearbyCustomerAlarmLetsTheUserCheckIn() throws Exception {
        GeofenceStore.getInstance(app).replaceAll(Collections.singletonList(
                new GeofenceZone("City Pharmacy", "1", "31.9539", "35.9106")));
        prefs.edit().putInt("naer_customer", 1).commit();
        LocationService service = startTracking(null);
        fix(31.9540, 35.9107);
        Intent[] screen = new Intent[1];
        pump(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen[0] = screen[0] != null ? screen[0] : shadowOf(app).getNextStartedActivity();
            return screen[0] != null;
        });
        assertEquals(AlarmCustomerLocation.class.getName(), screen[0].getComponent().getClassName());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AlarmCustomerLocation alarm = Robolectric.buildActivity(AlarmCustomerLocation.class, screen[0]).setup().get();
        View row = alarm.geofenceList.getAdapter().getView(0, null, alarm.geofenceList);
        assertEquals("City Pharmacy", ((TextView) row.findViewById(R.id.textV)).getText().toString());
        row.findViewById(R.id.check_in).performClick();
        uploaded();
        assertEquals("1", prefs.getString("geof_id_in", ""));
        assertTrue(visitsToday().contains("City Pharmacy"));
        service.updateStatus("3", "0", true); // ending work stops the nearby timer
    }

    @Test
    public void placesTheAppLoadsBecomeTheNearbyCustomerZones() {
        prefs.edit().putBoolean("hasLogin", false).commit();
        TestApp.openMenu("ali").selectDrawerItem(0, "22"); // the customer list loads the places
        Location pharmacy = new Location("test");
        pharmacy.setLatitude(31.9539);
        pharmacy.setLongitude(35.9106);
        pump(() -> GeofenceStore.getInstance(app).findNearby(pharmacy, 200).size() == 1);
        assertEquals("City Pharmacy", GeofenceStore.getInstance(app).findNearby(pharmacy, 200).get(0).getName());
    }

    @Test
    public void workGeofenceEnterRecordsStatus7() throws Exception {
        prefs.edit().putString("geozone_lat", "31.9539").putString("geozone_lon", "35.9106").commit();
        startTracking(null);
        fix(31.9540, 35.9107);
        Intent event = started(GeofenceTransitionsIntentService.class);
        assertNotNull(event);
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, event).create().get().onHandleIntent(event);
        uploaded();
        assertEquals("7", prefs.getString("inlocation", ""));
        assertTrue(lastPoint(), lastPoint().contains("status 7"));
    }

    @Test
    public void storeKeepsOneRowPerTimestampAndUploadsTenAtATime() {
        LocationStore store = LocationStore.getInstance(app);
        for (int i = 0; i < 12; i++) {
            LocationRecord r = new LocationRecord("35.9", "31.9", "10", "2024-05-01 08:00:" + (10 + i), "dev", "0", "80",
                    "7", "2024-05-01 08:00:00", "m", "-1", "0", "0", "9", "1", "0", "0", "0", "0", "0");
            store.save(r, "0", 0);
            store.save(r, "0", 0);
        }
        JSONArray batch = store.toUploadJson();
        assertEquals(12, store.countAll());
        assertEquals(10, batch.length());
        store.deleteSent(batch);
        assertEquals(2, store.countAll());
    }

    @Test
    public void errorReportReachesTheLogUnderTheBaseUrl() {
        prefs.edit().remove("WS_URL").commit(); // the upload throws, and UploadTask reports the error
        startTracking(null);
        fix(31.9501, 35.9101);
        fix(31.9502, 35.9102);
        pump(() -> BackendServer.errorLog().stream().anyMatch(t -> t.startsWith("error55 ")));
    }

    @Test
    public void connectionProbeRunsWithTrackingAndPingsTheServer() {
        prefs.edit().putString("allow_buffer", "1").putBoolean("isonline", false).commit();
        startTracking(null);
        Intent probe = started(ConnectionService.class);
        assertEquals(BackendServer.baseUrl(), probe.getStringExtra(ConnectionService.URL_EXTRA));
        Robolectric.buildService(ConnectionService.class, probe).create().startCommand(0, 1);
        pump(() -> prefs.getBoolean("isonline", false));
        assertTrue(DeviceUtils.isOnline(app));
    }

    @Test
    public void keepAliveAlarmIsSetTwoMinutesAhead() {
        startTracking(null);
        long ahead = app.getSystemService(AlarmManager.class).getNextAlarmClock().getTriggerTime() - System.currentTimeMillis();
        assertTrue(String.valueOf(ahead), ahead > 60_000 && ahead <= 120_000);
    }
}
