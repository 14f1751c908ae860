package com.tortenia.ruba_pits.pitslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ReportFragment;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.ruba_pits.pitslocation.UserType;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.ChatsFragment;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.database.DatabaseHelper;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.services.LocationRecord;
import com.tortenia.pits.db.WorkTimeStore;
import com.tortenia.ruba_pits.pitslocation.AlarmActivity;
import com.tortenia.ruba_pits.pitslocation.Firebase.PitsRegistrationIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

/** ui.Menu: navigation, start routing, update prompt, logout, start-up sync, schedule download. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getDataString() != null ? next.getDataString() : next.getAction());
        }
        return names;
    }

    private static Fragment page(Menu menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent);
    }

    @Test
    public void drawerListsThePagesOfTheUserAndOpensThem() {
        Menu menu = TestApp.openMenu("ali");
        // Logged in with no working day started: the status page, and UserType over it.
        assertTrue(page(menu) instanceof WorkStatusFragment);
        assertTrue(started(menu).contains(UserType.class.getName()));

        ListView nav = menu.findViewById(R.id.navList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            titles.add(((TextView) nav.getAdapter().getView(i, null, nav).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(List.of("Main", "My Status", "My Report", "My Visits", "My Notifications", "Chats",
                "Working hours", "Order", "Logout"), titles);

        menu.findViewById(R.id.but_feedback).performClick();
        nav.performItemClick(null, titles.indexOf("My Report"), 0);
        assertTrue(TestApp.pumpUntil(() -> page(menu) instanceof ReportFragment, 5000));
        assertEquals("My Report", menu.getTitle().toString());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void startExtrasOpenTheirPage() {
        TestApp.grantAllPermissions();
        TestApp.login("ali", "123");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), Menu.class).putExtra(Menu.intentExtraKey, "chat");
        Menu chats = Robolectric.buildActivity(Menu.class, chat).setup().get();
        TestApp.pumpUntil(() -> false, 300);
        assertTrue(page(chats) instanceof ChatsFragment);

        Intent report = new Intent(RuntimeEnvironment.getApplication(), Menu.class)
                .putExtra(Menu.intentExtraKey, "report").putExtra("msgid", "7").putExtra("userid", "ali");
        Menu reports = Robolectric.buildActivity(Menu.class, report).setup().get();
        assertTrue(started(reports).contains(Replay_Report.class.getName()));
    }

    @Test
    public void newerStoreVersionAsksForTheUpdate() {
        Menu menu = TestApp.openMenu("ali");
        TestApp.prefs().edit().putString("google_play_v", "120").commit();
        Menu again = Robolectric.buildActivity(Menu.class, menu.getIntent()).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(started(again).contains("market://details?id=" + again.getPackageName()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedProfilePhotoIsUploadedAndKept() throws Exception {
        Menu menu = TestApp.openMenu("ali");
        started(menu);
        File photo = new File(menu.getCacheDir(), "me.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Files.write(photo.toPath(), jpeg.toByteArray());
        menu.findViewById(R.id.imageview_account_profile).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(TestApp.pumpUntil(() -> TestApp.prefs().getString("image", "").contains(".jpg"), 10000));
        assertTrue(started(menu).contains(MainActivity.class.getName()));
    }

    @Test
    public void settingsChangeTheLanguageAndFeedbackIsSent() {
        Menu menu = TestApp.openMenu("ali");
        menu.findViewById(R.id.but_feedback).performClick();
        TestApp.pumpUntil(() -> page(menu) instanceof FeedbackFragment, 3000);
        menu.findViewById(R.id.f4).performClick();
        menu.findViewById(R.id.but_send).performClick();
        assertTrue(TestApp.pumpUntil(() -> ShadowLog.getLogsForTag("RatingSender").stream()
                .anyMatch(l -> l.msg.equals("rating sent: 1")), 10000));

        menu.findViewById(R.id.but_settings).performClick();
        TestApp.pumpUntil(() -> page(menu) instanceof SettingsFragment, 3000);
        ((Spinner) menu.findViewById(R.id.select_lang)).setSelection(0);
        menu.findViewById(R.id.save).performClick();
        assertEquals("0", TestApp.prefs().getString("language", ""));
        assertTrue(started(menu).contains(MainActivity.class.getName()));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void permissionsHeldStartThePushTokenRegistration() {
        Menu menu = TestApp.openMenu("ali");
        Intent service;
        List<String> services = new ArrayList<>();
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(PitsRegistrationIntentService.class.getName()));
        // permissions granted in the system dialog start it too
        menu.onRequestPermissionsResult(5, new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(PitsRegistrationIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // The service as Android runs it: token from the stand-in, then a login carrying it.
        TestApp.prefs().edit().remove("user_type").commit();
        PitsRegistrationIntentService registration = Robolectric.buildService(PitsRegistrationIntentService.class).create().get();
        ReflectionHelpers.callInstanceMethod(registration, "onHandleIntent", ClassParameter.from(Intent.class, new Intent()));
        assertTrue(TestApp.pumpUntil(() -> "1".equals(TestApp.prefs().getString("user_type", null)), 10000));
        assertTrue(TestApp.prefs().getBoolean("sentTokenToServer", false));
    }

    @Test
    public void logoutSendsThePendingRepliesFirstThenLogsOut() throws Exception {
        String msgId = TestApp.post("ali", "send_repimg", "msg_text", "Visit done", "type", "1", "to", "boss",
                "lon", "0", "lat", "0", "image", "0", "task_time", "0").trim();
        Menu menu = TestApp.openMenu("ali");
        ContentValues reply = new ContentValues();
        reply.put("msg", "sent before logout");
        reply.put("time", 1714550500L);
        reply.put("msg_id", msgId);
        reply.put("msg_offlineid", "0");
        reply.put("rep_userid", "ali");
        reply.put("img_type", "0");
        new DatabaseHelper(menu).getWritableDatabase().insert("replay", null, reply);
        // and a location row waiting too
        LocationStore.getInstance(menu).save(new LocationRecord("35.91", "31.95", "10", "1714550500",
                DeviceUtils.getDeviceId(menu), "0", "80", "5", "1714550500", "", "1", "0", "0", "9", "1",
                "0", "0", "0", "0", "0"), "0", 0);

        menu.selectDrawerItem(6, "0");
        assertTrue(TestApp.pumpUntil(menu::isFinishing, 10000));
        TestApp.pumpUntil(() -> false, 1000);
        assertTrue(TestApp.post("ali", "report_replies", "msg_id", msgId).contains("sent before logout"));
        SharedPreferences prefs = TestApp.prefs();
        assertTrue(prefs.getBoolean("logout", false));
        assertFalse(prefs.getBoolean("hasLogin", false));
        assertEquals("ali", prefs.getString("userName", ""));
        assertEquals(1, java.util.Collections.frequency(started(menu), MainActivity.class.getName()));
        assertEquals(0, LocationStore.getInstance(menu).countAll());
    }

    @Test
    public void farFromTheCheckInPlaceTheAlarmOpensAtStart() {
        TestApp.grantAllPermissions();
        Intent next = TestApp.login("ali", "123");
        TestApp.prefs().edit().putString("lat_in", "31.95").putString("lon_in", "35.91").commit();
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.96);
        fix.setLongitude(35.91);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix);
        assertTrue(TestApp.pumpUntil(() -> LocationService.getInstance().getCurrentLocation() != null, 5000));
        Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
        assertTrue(started(menu).contains(AlarmActivity.class.getName()));
    }

    @Test
    public void startUpSendsPendingRepliesAndStoresTheWorkSchedule() throws Exception {
        String msgId = TestApp.post("ali", "send_repimg", "msg_text", "Stock check", "type", "1", "to", "boss",
                "lon", "0", "lat", "0", "image", "0", "task_time", "0").trim();
        TestApp.grantAllPermissions();
        Intent next = TestApp.login("ali", "123");
        ContentValues reply = new ContentValues();
        reply.put("msg", "written offline");
        reply.put("time", 1714550600L);
        reply.put("msg_id", msgId);
        reply.put("msg_offlineid", "0");
        reply.put("rep_userid", "ali");
        reply.put("img_type", "0");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("replay", null, reply);

        Robolectric.buildActivity(Menu.class, next).setup();
        WorkTimeStore schedule = new WorkTimeStore(RuntimeEnvironment.getApplication());
        assertTrue(TestApp.pumpUntil(() -> schedule.getAllWorkTimes().size() == 7, 10000));
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                return TestApp.post("ali", "report_replies", "msg_id", msgId).contains("written offline");
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        assertTrue(TestApp.pumpUntil(() -> new DatabaseHelper(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("SELECT * FROM replay", null).getCount() == 0, 5000));
    }
}
