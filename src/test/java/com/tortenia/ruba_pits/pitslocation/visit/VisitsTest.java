package com.tortenia.ruba_pits.pitslocation.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.ruba_pits.pitslocation.TripVisitTabsFragment;
import com.tortenia.ruba_pits.pitslocation.ui.ActivityReport;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** My Visits (drawer 3), its visits tab and its trips tab, from what the tracking core sent. */
@RunWith(RobolectricTestRunner.class)
public class VisitsTest {
    private Menu menu;
    private LocationService service;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        menu = TestApp.openMenu("ali");
        TestApp.prefs().edit().putString("track", "1").putString("status", "9").commit();
        service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        assertTrue(TestApp.pumpUntil(service::isConnected, 10000));
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** A GPS fix some minutes after the last one. */
    private static void fix(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        TestApp.feedFix(lat, lon);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void uploaded() {
        LocationStore store = LocationStore.getInstance(TestApp.context());
        assertTrue(TestApp.pumpUntil(() -> store.countAll() == 0, 10000));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Menu's visits page on the given tab; returns that tab's fragment. */
    private Fragment visitsTab(int tab, String tag) {
        menu.selectDrawerItem(3, "0");
        TestApp.pumpUntil(() -> false, 300);
        TripVisitTabsFragment tabs = (TripVisitTabsFragment)
                menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent);
        ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabAt(tab).select();
        TestApp.pumpUntil(() -> false, 300);
        return tabs.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void visitsTabListsTheDaysCheckInsAndWritesTheVisitsReport() {
        fix(31.9539, 35.9106); // at City Pharmacy (place 1)
        assertTrue(service.saveLocation("geof,1,1", "-5", "0", "0", "0", "0"));
        uploaded();
        VisitFragment visits = (VisitFragment) visitsTab(0, "visit");
        View page = visits.getView();
        ListView list = page.findViewById(R.id.list_of_visit);
        assertTrue(TestApp.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        // not checked out yet
        assertEquals("...", text(list.getAdapter().getView(0, null, list), R.id.time_out));

        fix(31.9540, 35.9107);
        assertTrue(service.saveLocation("geof,0,1", "-5", "0", "0", "0", "0"));
        uploaded();
        page.findViewById(R.id.butt_previous).performClick(); // a day without visits
        assertTrue(TestApp.pumpUntil(() -> list.getAdapter().getCount() == 0
                && page.findViewById(R.id.no_reports).getVisibility() == View.VISIBLE, 10000));
        page.findViewById(R.id.butt_next).performClick();
        assertTrue(TestApp.pumpUntil(() -> list.getAdapter().getCount() == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("City Pharmacy", text(row, R.id.address));
        assertTrue(text(row, R.id.time_out).matches("\\d\\d:\\d\\d"));

        row.findViewById(R.id.visit_with_report).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityReport.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("customer_id"));
        assertEquals("City Pharmacy", next.getStringExtra("customer_name"));
    }

    @Test
    public void tripsTabListsTheDaysTripsAndShowsOneOnTheMap() {
        fix(31.9500, 35.9100);
        service.updateStatus("1", "0", false); // trip start
        fix(31.9600, 35.9100);
        fix(31.9700, 35.9100);
        service.updateStatus("0", "0", false); // trip end
        fix(31.9700, 35.9100);
        uploaded();

        TripsFragment trips = (TripsFragment) visitsTab(1, "trip_visit");
        WebView map = trips.getView().findViewById(R.id.show_map);
        ListView list = trips.getView().findViewById(R.id.list_of_visit);
        assertTrue(TestApp.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(row, R.id.txt_trip));

        row.performClick();
        assertEquals(View.VISIBLE, trips.getView().findViewById(R.id.layoutmap).getVisibility());
        assertEquals("javascript:select_trip('1')", shadowOf(map).getLastLoadedUrl());
    }
}
