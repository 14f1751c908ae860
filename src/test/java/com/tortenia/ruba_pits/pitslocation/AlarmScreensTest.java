package com.tortenia.ruba_pits.pitslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The alarm screens as the tracking core opens them, with work started. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {
    private ServiceController<LocationService> tracking;
    private Application app;
    private SharedPreferences prefs;
    private LocationService service;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        TestApp.grantAllPermissions();
        TestApp.login("ali", "123");
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        prefs = TestApp.prefs();
        prefs.edit().putString("WORK", "1").commit();
        tracking = TestApp.startTracking(31.9539, 35.9106);
        service = tracking.get();
    }

    @After
    public void tearDown() {
        tracking.destroy();
        TestApp.stop();
    }

    private static void undoneTask() {
        List<ReportData> tasks = new ArrayList<>();
        tasks.add(new ReportData("0", "Deliver", "7", "ali", "2", "", "0", "", "", "", "", "", "1", "", "", "0",
                "0", false, "0", "0", "0", "0", "", 0, "0", "0"));
        TaskDao.getInstance(RuntimeEnvironment.getApplication()).replaceSystemTasks(new ArrayList<>(tasks));
    }

    @Test
    public void checkedInTooFarAlarmChecksOut() throws Exception {
        assertTrue(service.saveLocation("geof,1,1", "-5", "0", "0", "0", "0"));
        prefs.edit().putString("geof_id_in", "1").putString("geof_name_in", "City Pharmacy")
                .putBoolean("is_checked_in", true).commit();
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        assertTrue(((TextView) alarm.findViewById(R.id.txt_msg)).getText().toString().contains("City Pharmacy"));
        alarm.findViewById(R.id.checkout).performClick();
        assertEquals("-1", prefs.getString("geof_id_in", ""));
        assertFalse(prefs.getBoolean("is_checked_in", true));
        assertTrue(alarm.isFinishing());
        LocationStore store = LocationStore.getInstance(app);
        assertTrue(TestApp.pumpUntil(() -> store.countAll() == 0, 10000));
        String today = String.valueOf(System.currentTimeMillis() / 1000 / 86400 * 86400);
        assertTrue(TestApp.post("ali", "visits", "time", today).matches("(?s).*\"time_out\":\"\\d\\d:\\d\\d\".*"));
    }

    @Test
    public void endWorkOutsideTheZoneAlarmIsPostponed() {
        AlarmActivity_customer_end_work alarm = Robolectric.buildActivity(AlarmActivity_customer_end_work.class).setup().get();
        alarm.findViewById(R.id.stoplater).performClick();
        assertTrue(prefs.getBoolean("dont_stop", false));
        assertEquals("1", prefs.getString("WORK", ""));
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void outsideTheZoneCountsDownThenEndsWork() {
        Intent outside = new Intent(app, AlarmEndActivity_customer.class).putExtra("is_outside_area", true);
        ActivityController<AlarmEndActivity_customer> screen = Robolectric.buildActivity(AlarmEndActivity_customer.class, outside).setup();
        AlarmEndActivity_customer alarm = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) alarm.findViewById(R.id.tv_timer)).getText().toString().contains("09:5"));
        undoneTask();
        alarm.findViewById(R.id.end_work).performClick();
        assertEquals(app.getString(R.string.error_end_task), ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs.getString("WORK", ""));
        assertFalse(alarm.isFinishing());
        TaskDao.getInstance(app).updateTaskDone("7", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("0", prefs.getString("WORK", ""));
        assertEquals("3", prefs.getString("status", ""));
        assertTrue(alarm.isFinishing());
        screen.destroy(); // clears the countdown's flag for the tracking core
    }

    @Test
    public void forcedEndClearsTheWorkStateAndOpensMenu() {
        prefs.edit().putString("TRIP", "1").putBoolean("is_checked_in", true).commit();
        Intent force = new Intent(app, AlarmEndActivity_customer.class).putExtra("is_force_end_work", true);
        AlarmEndActivity_customer alarm = Robolectric.buildActivity(AlarmEndActivity_customer.class, force).setup().get();
        assertEquals("0", prefs.getString("WORK", ""));
        assertEquals("0", prefs.getString("TRIP", ""));
        assertFalse(prefs.getBoolean("is_checked_in", true));
        assertEquals(Menu.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tenHoursAlarmEndsWorkWithStatus3() {
        AlarmEndActivity alarm = Robolectric.buildActivity(AlarmEndActivity.class).setup().get();
        alarm.findViewById(R.id.end_work).performClick();
        assertEquals("0", prefs.getString("WORK", ""));
        assertEquals("0", prefs.getString("track", ""));
        assertTrue(alarm.isFinishing());
        assertTrue(LocationStore.getInstance(app).toUploadJson().toString().contains("\"status\":\"3\"")
                || TestApp.pumpUntil(() -> {
                    try {
                        String map = TestApp.post("ali", "map");
                        return map.substring(map.lastIndexOf("Ali Hassan")).contains("status 3,");
                    } catch (Exception e) {
                        return false;
                    }
                }, 10000));
    }
}
