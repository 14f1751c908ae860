package com.tortenia.ruba_pits.pitslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.RemoteMessage;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.WorkTimeStore;
import com.tortenia.ruba_pits.pitslocation.Alarm.AlarmReceiver;
import com.tortenia.ruba_pits.pitslocation.Alarm.SchedulingService;
import com.tortenia.ruba_pits.pitslocation.Firebase.PitsGcmListenerService;
import com.tortenia.ruba_pits.pitslocation.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The work-schedule alarm as Android fires it, and push messages as Firebase hands them over. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        TestApp.login("ali", "123");
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void shiftStartAlarmStartsTrackingAndRefetchesTheSchedule() {
        Context context = RuntimeEnvironment.getApplication();
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class)
                .putExtra("_name", "start").putExtra("_time", System.currentTimeMillis()));
        SharedPreferences prefs = TestApp.prefs();
        assertEquals("1", prefs.getString("track", ""));
        assertEquals("10", prefs.getString("status", ""));
        assertEquals("work", prefs.getString("timer_work", ""));
        List<String> services = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(SchedulingService.class.getName()));
        assertTrue(services.contains(LocationService.class.getName()));
        WorkTimeStore schedule = new WorkTimeStore(context);
        assertTrue(TestApp.pumpUntil(() -> schedule.getAllWorkTimes().size() == 7, 10000));
    }

    @Test
    public void pushMessagesAreNotifiedAndTheTapOpensTheirPage() {
        PitsGcmListenerService service = Robolectric.buildService(PitsGcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("ali").addData("message", "New chat message")
                .addData("isChat", "1").addData("noti_id", "1").build());
        service.onMessageReceived(new RemoteMessage.Builder("ali").addData("message", "Reply on your report")
                .addData("msgid", "7").addData("userid", "ali").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> routes = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            routes.add(tap.getStringExtra(Menu.intentExtraKey) + ":" + tap.getStringExtra("msgid"));
        }
        assertTrue(routes.contains("chat:null"));
        assertTrue(routes.contains("report:7"));
    }
}
