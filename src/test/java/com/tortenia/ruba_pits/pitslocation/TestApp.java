package com.tortenia.ruba_pits.pitslocation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.ui.MainActivity;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;
import com.tortenia.stubs.AndroidKeyStoreStandIn;
import com.tortenia.stubs.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared test support: the backend replacement in-process, the keystore stand-in, the server
 * setting, a seed user logged in through the login screen, and pumping the main looper.
 */
public final class TestApp {
    /** Classes that keep a Context-bound singleton in a static field; reset between tests. */
    private static final String[] SINGLETONS = {
            "com.tortenia.ruba_pits.pitslocation.api.RequestManager",
            "com.tortenia.pits.LocationService", "com.tortenia.pits.db.GeofenceStore",
            "com.tortenia.pits.db.LocationStore", "com.tortenia.pits.db.StatusStore",
            "com.tortenia.pits.services.ConnectionService", "com.tortenia.pits.AlarmCustomerLocation",
            "com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider",
            "com.tortenia.ruba_pits.pitslocation.database.CallDao",
            "com.tortenia.ruba_pits.pitslocation.database.OfflineLocDao",
            "com.tortenia.ruba_pits.pitslocation.database.PlaceDao",
            "com.tortenia.ruba_pits.pitslocation.database.PersonalPlaceDao",
            "com.tortenia.ruba_pits.pitslocation.database.ReplayDao",
            "com.tortenia.ruba_pits.pitslocation.database.ReportDao",
            "com.tortenia.ruba_pits.pitslocation.database.ReportTypeDao",
            "com.tortenia.ruba_pits.pitslocation.database.TaskDao",
            "com.tortenia.ruba_pits.pitslocation.database.TypeLocationDao",
            "com.tortenia.ruba_pits.pitslocation.util.LocaleManager",
            "com.tortenia.ruba_pits.pitslocation.ui.Menu",
            "com.tortenia.ruba_pits.pitslocation.Filter.FilterActivity",
    };

    private TestApp() {
    }

    /**
     * Starts the backend replacement with fresh seed state on a free port, installs the keystore
     * stand-in, drops singletons left by an earlier test, gives the device the battery state
     * Robolectric lacks (every tracking row reads it) and points the app's server setting
     * (BASE_URL) at the server. Returns the base URL.
     */
    public static String start() throws Exception {
        AndroidKeyStoreStandIn.install();
        resetSingletons();
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BackendServer.start(0);
        String baseUrl = BackendServer.baseUrl();
        prefs().edit().putString("BASE_URL", baseUrl).commit();
        return baseUrl;
    }

    public static void stop() {
        BackendServer.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return DeviceUtils.getEncryptedPreferences(context());
    }

    /**
     * Logs a user in through the login screen (ui.MainActivity) and returns the Intent it started
     * (Menu with its extras), or null when the login did not go through within 10 s. Seed users
     * of stubs/server/seed.json: ali, sara, omar (insurance), boss; password 123.
     */
    public static Intent login(String user, String password) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_user)).setText(user);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        pumpUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || activity.findViewById(R.id.login_button).isEnabled(), 10000);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Logs the user in (password 123) with every permission granted and opens Menu as the login
     * screen does; returns the running Menu after the start-up requests have been answered.
     */
    public static Menu openMenu(String user) {
        grantAllPermissions();
        Intent next = login(user, "123");
        Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
        pumpUntil(() -> false, 1000);
        return menu;
    }

    /** Feeds a GPS fix (10 m accuracy) to LocationManager as the phone would. */
    public static void feedFix(double lat, double lon) {
        feedFix(lat, lon, 0);
    }

    /** A fix moving at the given speed in m/s. */
    public static void feedFix(double lat, double lon, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setSpeed(speed);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(context().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * Starts the tracking core as the start of work leaves it (track "1", status "9"), waits for its
     * location client, lets its start-up timers run and feeds it a fix.
     */
    public static ServiceController<LocationService> startTracking(double lat, double lon) {
        prefs().edit().putString("track", "1").putString("status", "9").commit();
        ServiceController<LocationService> tracking =
                Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        pumpUntil(tracking.get()::isConnected, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        feedFix(lat, lon);
        shadowOf(Looper.getMainLooper()).idle();
        return tracking;
    }

    public static void grantAllPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks the backend replacement directly (as the admin would see it): a form POST of USER, PASS
     * and the given name/value pairs to personal.php; returns the answer text.
     */
    public static String post(String user, String page, String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder("USER=" + enc(user) + "&PASS=123&page=" + enc(page));
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            body.append('&').append(enc(nameValues[i])).append('=').append(enc(nameValues[i + 1]));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(BackendServer.baseUrl() + "/personal.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Runs the main looper (where Volley, loopj and AsyncTask deliver) until the condition holds,
     * moving the simulated clock on with real time so delayed messages (Picasso batches) come too.
     */
    public static boolean pumpUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private static void resetSingletons() {
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
                            && (field.getType().isAssignableFrom(type)
                            || Context.class.isAssignableFrom(field.getType())
                            || android.database.sqlite.SQLiteOpenHelper.class.isAssignableFrom(field.getType()))) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (Throwable ignored) {
                // a class left out of the build has nothing to reset
            }
        }
    }
}
