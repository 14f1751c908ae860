package com.tortenia.ruba_pits.pitslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.database.ReportDao;
import com.tortenia.ruba_pits.pitslocation.ui.ActivityEditReport;
import com.tortenia.ruba_pits.pitslocation.ui.ActivityReport;
import com.tortenia.ruba_pits.pitslocation.ui.ActivitySkipTask;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/** Writing, editing and rescheduling reports with tracking running and a fix. */
@RunWith(RobolectricTestRunner.class)
public class ReportWritingTest {
    private ServiceController<LocationService> tracking;
    private final java.util.List<ActivityController<ActivityReport>> screens = new java.util.ArrayList<>();
    private Application app;
    private Menu menu;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
        menu = TestApp.openMenu("ali");
        tracking = TestApp.startTracking(31.9539, 35.9106);
    }

    @After
    public void tearDown() {
        for (ActivityController<ActivityReport> screen : screens) {
            screen.pause().stop().destroy(); // stops the screen's refresh timer
        }
        tracking.destroy();
        TestApp.stop();
    }

    private static String today() {
        return String.valueOf(System.currentTimeMillis() / 1000 / 86400 * 86400);
    }

    private static BooleanSupplier serverLists(String text) {
        return () -> {
            try {
                return TestApp.post("ali", "report", "Time", today()).contains(text);
            } catch (Exception e) {
                return false;
            }
        };
    }

    private static Intent started(Activity from, Class<?> screen) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** A row action of the day's first report on Menu's report page; returns the screen it opens. */
    private Intent rowAction(int view, Class<?> screen) {
        menu.selectDrawerItem(2, "0");
        ReportFragment[] page = new ReportFragment[1];
        TestApp.pumpUntil(() -> {
            page[0] = (ReportFragment) menu.getSupportFragmentManager().findFragmentByTag(ReportFragment.class.getName());
            return page[0] != null && page[0].getView() != null
                    && ((ListView) page[0].getView().findViewById(R.id.list_report)).getCount() > 0;
        }, 10000);
        ListView list = page[0].getView().findViewById(R.id.list_report);
        list.getAdapter().getView(0, null, list).findViewById(view).performClick();
        return started(menu, screen);
    }

    private ActivityReport writeScreen(Intent intent) {
        ActivityController<ActivityReport> screen = Robolectric.buildActivity(ActivityReport.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static Intent writeIntent(String typeWrite) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityReport.class).putExtra("customer_id", "1")
                .putExtra("customer_name", "City Pharmacy").putExtra("customer_lon", "35.9106")
                .putExtra("customer_lat", "31.9539").putExtra("cusromer_id_offline", "0")
                .putExtra("TimeSelect", "0").putExtra("type_write", typeWrite);
    }

    @Test
    public void reportIsWrittenThroughTrackingAndKeptLocally() {
        // The seed users may write only within 500 m of the customer (distance_write "0").
        ActivityReport far = writeScreen(writeIntent("report").putExtra("customer_lat", "32.5"));
        assertFalse(far.findViewById(R.id.message_txt).isEnabled());

        ActivityReport screen = writeScreen(writeIntent("report"));
        View progress = screen.findViewById(R.id.linlaHeaderProgress);
        TestApp.pumpUntil(() -> progress.getVisibility() == View.GONE, 10000);
        assertTrue(screen.findViewById(R.id.message_txt).isEnabled());
        ((EditText) screen.findViewById(R.id.message_txt)).setText("Shelf restocked");
        screen.findViewById(R.id.send).performClick();
        long now = System.currentTimeMillis() / 1000;
        assertEquals("Shelf restocked", ReportDao.getInstance(app).getReportsBetween(now - 60, now + 60).get(0).getReport());
        assertTrue(TestApp.pumpUntil(serverLists("Shelf restocked"), 10000));
    }

    @Test
    public void taskWrittenAfterAReportKeepsItsShownTime() throws Exception {
        ActivityReport screen = writeScreen(writeIntent("report"));
        View progress = screen.findViewById(R.id.linlaHeaderProgress);
        TestApp.pumpUntil(() -> progress.getVisibility() == View.GONE, 10000);
        ((EditText) screen.findViewById(R.id.message_txt)).setText("Shelf restocked");
        screen.findViewById(R.id.sendand_schedule).performClick();
        ((EditText) screen.findViewById(R.id.message_txt)).setText("Check the shelf");
        screen.findViewById(R.id.send).performClick();
        assertTrue(TestApp.pumpUntil(serverLists("Check the shelf"), 10000));
        JSONArray rows = new JSONObject(TestApp.post("ali", "report", "Time", today())).getJSONArray("report");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            assertEquals(row.getString("report"), row.getString("report").equals("Check the shelf") ? "2" : "0", row.getString("type"));
        }
    }

    @Test
    public void reportWithImageOpensItsThread() {
        ActivityReport screen = writeScreen(writeIntent("report"));
        ((EditText) screen.findViewById(R.id.message_txt)).setText("Broken shelf");
        screen.findViewById(R.id.send_withimage).performClick();
        Intent[] thread = new Intent[1];
        assertTrue(TestApp.pumpUntil(() -> (thread[0] = started(screen, Replay_Report.class)) != null, 10000));
        assertTrue(TestApp.pumpUntil(serverLists("Broken shelf"), 10000));
    }

    @Test
    public void ownReportIsEdited() throws Exception {
        TestApp.post("ali", "send_repimg", "msg_text", "Visit done", "report_task_type", "1",
                "location_select_id", "1", "type", "1", "task_time", "0", "lat", "0", "lon", "0");
        Intent edit = rowAction(R.id.edit, ActivityEditReport.class);
        ActivityEditReport screen = Robolectric.buildActivity(ActivityEditReport.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.message_txt)).setText("Visit done, order taken");
        screen.findViewById(R.id.send).performClick();
        assertTrue(TestApp.pumpUntil(screen::isFinishing, 10000));
        assertEquals(10, shadowOf(screen).getResultCode());
        assertTrue(TestApp.pumpUntil(serverLists("order taken"), 10000));
    }

    @Test
    public void taskIsRescheduled() throws Exception {
        long tomorrow = System.currentTimeMillis() / 1000 + 86400;
        TestApp.post("ali", "send_repimg", "msg_text", "Deliver order", "report_task_type", "1",
                "location_select_id", "1", "type", "2", "task_time", String.valueOf(System.currentTimeMillis() / 1000 + 60),
                "lat", "0", "lon", "0");
        Intent reschedule = rowAction(R.id.edit, ActivitySkipTask.class);
        ActivitySkipTask screen = Robolectric.buildActivity(ActivitySkipTask.class, reschedule).setup().get();
        screen.findViewById(R.id.txt_date).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(tomorrow * 1000);
        ((android.widget.DatePicker) picker.findViewById(R.id.datePickerExample)).updateDate(
                day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        ((androidx.appcompat.app.AlertDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.message_txt)).setText("Shop closed today");
        screen.findViewById(R.id.send).performClick();
        assertTrue(TestApp.pumpUntil(screen::isFinishing, 10000));
        String next = String.valueOf(tomorrow / 86400 * 86400);
        assertTrue(TestApp.post("ali", "report", "Time", next).contains("Shop closed today"));
        assertFalse(TestApp.post("ali", "report", "Time", today()).contains("Deliver order"));
    }
}
