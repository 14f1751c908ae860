package com.tortenia.ruba_pits.pitslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.db.StatusStore;
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;
import com.tortenia.ruba_pits.pitslocation.ui.WorkStatusFragment;
import com.tortenia.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The status page and the alarm screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    private ServiceController<LocationService> tracking;
    private Application app;
    private SharedPreferences prefs;
    private Menu menu;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
        // GPS and network on: location mode "high accuracy", as the status page asks.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        menu = TestApp.openMenu("ali");
        prefs = TestApp.prefs();
        tracking = TestApp.startTracking(31.95, 35.91);
    }

    @After
    public void tearDown() {
        tracking.destroy();
        TestApp.stop();
    }

    private WorkStatusFragment statusPage() {
        menu.selectDrawerItem(1, "0");
        shadowOf(Looper.getMainLooper()).idle();
        return WorkStatusFragment.getInstance();
    }

    private void click(WorkStatusFragment page, int id) {
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog with this message, pressed on its positive button. */
    private static void confirm(int message) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d.isShowing() && text != null && text.getText().toString().equals(RuntimeEnvironment.getApplication().getString(message))) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog " + RuntimeEnvironment.getApplication().getString(message));
    }

    /** The status of ali's last point the server received. */
    private static boolean serverStatus(String status) {
        try {
            String map = TestApp.post("ali", "map");
            return map.substring(map.lastIndexOf("Ali Hassan")).contains("status " + status + ",");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void workStartsAndEndsWithItsStatuses() {
        WorkStatusFragment page = statusPage();
        click(page, R.id.cardView_work);
        assertEquals("1", prefs.getString("WORK", ""));
        assertTrue(TestApp.pumpUntil(() -> serverStatus("2"), 10000));
        // Work cannot end while a task of the day is undone.
        TaskDao.getInstance(app).replaceSystemTasks(new ArrayList<>(List.of(new ReportData("0", "", "7", "ali", "2",
                "", "0", "", "", "", "", "", "1", "", "", "0", "0", false, "0", "0", "0", "0", "", 0, "0", "0"))));
        click(page, R.id.cardView_work);
        assertEquals("1", prefs.getString("WORK", ""));
        TaskDao.getInstance(app).updateTaskDone("7", "1");
        click(page, R.id.cardView_work);
        assertEquals("0", prefs.getString("WORK", ""));
        assertEquals("3", prefs.getString("status", ""));
        assertTrue(TestApp.pumpUntil(() -> serverStatus("3"), 10000));
    }

    @Test
    public void tripNeedsWorkAndSendsItsStatuses() {
        WorkStatusFragment page = statusPage();
        click(page, R.id.cardView_work);
        click(page, R.id.cardView_trip);
        assertEquals("1", prefs.getString("TRIP", ""));
        assertTrue(TestApp.pumpUntil(() -> serverStatus("1"), 10000));
        click(page, R.id.cardView_trip);
        assertEquals("0", prefs.getString("TRIP", ""));
        assertTrue(TestApp.pumpUntil(() -> serverStatus("0"), 10000));
    }

    @Test
    public void startOfWorkAsksForTheDaysTasks() throws Exception {
        WorkStatusFragment page = statusPage();
        click(page, R.id.cardView_work);
        confirm(R.string.str39);
        assertTrue(TestApp.pumpUntil(() -> menu.getSupportFragmentManager()
                .findFragmentByTag(ReportFragment.class.getName()) != null, 10000));
        String today = String.valueOf(System.currentTimeMillis() / 1000 / 86400 * 86400);
        assertTrue(TestApp.post("ali", "report", "Time", today).contains("visit"));
    }

    @Test
    public void departureStopsTrackingUntilItEnds() {
        WorkStatusFragment page = statusPage();
        click(page, R.id.cardView_work);
        click(page, R.id.cardView_dep);
        assertEquals("1", prefs.getString("DEPARTURE", ""));
        assertEquals("0", prefs.getString("track", ""));
        // The departure row goes out with the next upload (tracking is off until it ends).
        assertTrue(LocationStore.getInstance(app).toUploadJson().toString().contains("\"status\":\"4\"")
                || serverStatus("4"));
        click(page, R.id.cardView_dep);
        assertEquals("0", prefs.getString("DEPARTURE", ""));
        assertEquals("1", prefs.getString("track", ""));
        assertEquals("5", prefs.getString("status", ""));
    }

    @Test
    public void holidayIsRefusedDuringWorkAndSentOtherwise() {
        WorkStatusFragment page = statusPage();
        TestApp.pumpUntil(() -> false, 1000); // rows are told apart by their second
        click(page, R.id.cardView_vac);
        confirm(R.string.startholiday);
        assertEquals("1", prefs.getString("holiday", ""));
        assertEquals("0", prefs.getString("track", ""));
        assertTrue(TestApp.pumpUntil(() -> BackendServer.statuses("ali").contains("11"), 10000));
        TestApp.pumpUntil(() -> false, 1000);
        click(page, R.id.cardView_vac);
        confirm(R.string.endtholiday);
        assertEquals("0", prefs.getString("holiday", ""));
        assertTrue(TestApp.pumpUntil(() -> BackendServer.statuses("ali").contains("12"), 10000));
        click(page, R.id.cardView_work);
        click(page, R.id.cardView_vac);
        assertEquals("0", prefs.getString("holiday", ""));
    }

    @Test
    public void pendingRowsAreCountedAndUploadedByHand() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WorkStatusFragment page = statusPage();
        click(page, R.id.cardView_vac);
        confirm(R.string.startholiday);
        LocationStore store = LocationStore.getInstance(app);
        click(page, R.id.buffer_save);
        TextView count = page.getView().findViewById(R.id.buffer_save);
        assertTrue(store.countAll() > 0);
        assertEquals(String.valueOf(store.countAll() + StatusStore.getInstance(app).countStatuses()),
                count.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(page, R.id.user_info);
        assertTrue(TestApp.pumpUntil(() -> store.countAll() == 0, 10000));
    }
}
