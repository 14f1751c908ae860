package com.tortenia.ruba_pits.pitslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.EventImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.material.tabs.TabLayout;
import com.tortenia.ruba_pits.pitslocation.Add_Location.Place;
import com.tortenia.ruba_pits.pitslocation.MapWebViewClient;
import com.tortenia.ruba_pits.pitslocation.NotiReplay.NotiReplayItem;
import com.tortenia.ruba_pits.pitslocation.NotiReplay.ReplayReportFragment;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.TaskSummary;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.ruba_pits.pitslocation.WorkHoursFragment;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The main page tabs, task calendar, replies tab, notifications and working hours. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private String reportId;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        // A report of ali's that sara answers: a reply notification and an unseen reply for ali.
        reportId = TestApp.post("ali", "send_repimg", "msg_text", "Visit", "type", "1",
                "report_task_type", "1", "location_select_id", "1").trim();
        TestApp.post("sara", "send_replies2", "msg_id", reportId, "msg", "Well done");
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    private static Fragment page(Menu menu) {
        TestApp.pumpUntil(() -> false, 300);
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent);
    }

    /** Menu's main page opened on a tab ("11" = map); returns the MainFragment. */
    private static MainFragment mainPage(Menu menu, int tab) {
        menu.selectDrawerItem(0, "11");
        MainFragment main = (MainFragment) page(menu);
        if (tab != 0) {
            ((TabLayout) menu.findViewById(R.id.tabs)).getTabAt(tab).select();
            TestApp.pumpUntil(() -> false, 300);
        }
        return main;
    }

    private static Fragment child(MainFragment main, String tag) {
        return main.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void mainPageOpensTheLandingTabAndCountsUnseenReplies() {
        Menu menu = TestApp.openMenu("ali");
        MainFragment main = mainPage(menu, 0);
        assertEquals(0, ((TabLayout) menu.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(child(main, "map") instanceof MapFragment);
        assertTrue(TestApp.pumpUntil(() -> "1".equals(MainFragment.cartBadge.getText().toString()), 10000));
        assertEquals(View.VISIBLE, MainFragment.cartBadge.getVisibility());
        // the badge shows at most 99 and hides at 0
        main.setCartCount(150);
        assertEquals("99", MainFragment.cartBadge.getText().toString());
        main.setCartCount(0);
        assertEquals(View.GONE, MainFragment.cartBadge.getVisibility());
    }

    @Test
    public void mapTabLoadsTheMapPageAndAddsAPlace() {
        Menu menu = TestApp.openMenu("ali");
        MapFragment map = (MapFragment) child(mainPage(menu, 0), "map");
        WebView web = map.getView().findViewById(R.id.maps);
        assertNull(shadowOf(web).getLastLoadedUrl());     // posted: no URL carries the password
        View progress = map.getView().findViewById(R.id.linlaHeaderProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        MapWebViewClient client = (MapWebViewClient) shadowOf(web).getWebViewClient();
        client.onPageFinished(web, TestApp.prefs().getString("BASE_URL", "") + "/personal.php");
        assertEquals(View.GONE, progress.getVisibility());

        map.onOptionsItemSelected(new RoboMenuItem(R.id.geofadd));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Place.class.getName(), next.getComponent().getClassName());
        assertEquals("new", next.getStringExtra("updateOrNew"));
    }

    @Test
    public void calendarMarksTheMonthAndOpensTheCustomersOfTheDaysRoute() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 2; i++) {
            TestApp.post("ali", "send_repimg", "msg_text", "Task " + i, "type", "2", "task_time",
                    String.valueOf(now), "report_task_type", "1", "location_select_id", "1");
        }
        Menu menu = TestApp.openMenu("ali");
        CalendarFragment calendar = (CalendarFragment) child(mainPage(menu, 3), "calendar");
        assertTrue(TestApp.pumpUntil(() -> !CalendarFragment.taskList.isEmpty(), 10000));
        TextView total = calendar.getView().findViewById(R.id.totaltask);
        assertEquals(View.GONE, total.getVisibility()); // no day chosen yet

        new CalendarDayClickListener(calendar).onDayClick(new EventDay(Calendar.getInstance()));
        assertEquals("2", total.getText().toString());
        TextView show = calendar.getView().findViewById(R.id.txt_showtask);
        assertTrue(show.isEnabled());
        show.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("routeid"));
        assertEquals("North route", next.getStringExtra("routename"));

        CustomerInRoute route = Robolectric.buildActivity(CustomerInRoute.class, next).setup().get();
        ListView list = route.findViewById(R.id.list_geoz);
        assertTrue(TestApp.pumpUntil(() -> rows(list) == 2, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("City Pharmacy", ((TextView) row.findViewById(R.id.customer_name)).getText().toString());
    }

    @Test
    public void calendarMarkerColourFollowsTheTaskCount() {
        Menu menu = TestApp.openMenu("ali");
        CalendarFragment calendar = (CalendarFragment) child(mainPage(menu, 3), "calendar");
        ArrayList<TaskSummary> days = new Gson().fromJson("[{\"timestamp\":\"0\",\"taskCount\":\"5\"},"
                + "{\"timestamp\":\"0\",\"taskCount\":\"6\"},{\"timestamp\":\"0\",\"taskCount\":\"10\"},"
                + "{\"timestamp\":\"0\",\"taskCount\":\"11\"}]", new TypeToken<ArrayList<TaskSummary>>() { }.getType());
        List<Integer> icons = new ArrayList<>();
        for (EventDay day : calendar.toDayEvents(days)) {
            icons.add(((EventImage.EventImageResource) day.getImageDrawable$library_release()).getDrawableRes());
        }
        assertEquals(List.of(R.drawable.cir_y, R.drawable.cir_o, R.drawable.cir_o, R.drawable.cir_red), icons);
    }

    @Test
    public void repliesTabListsRepliesToMyReportsAndOpensTheReport() {
        Menu menu = TestApp.openMenu("ali");
        ReplayReportFragment replies = (ReplayReportFragment) child(mainPage(menu, 4), "noti");
        ListView list = replies.getView().findViewById(R.id.list_replay);
        assertTrue(TestApp.pumpUntil(() -> rows(list) == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Well done", ((TextView) row.findViewById(R.id.txt_replay)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        NotiReplayItem item = (NotiReplayItem) list.getAdapter().getItem(0);
        assertEquals("0", item.getSeen());
        row.findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Replay_Report.class.getName(), next.getComponent().getClassName());
        assertEquals(reportId, ((ReportData) next.getSerializableExtra("report")).getReportId());
        assertEquals("1", item.getSeen());

        // the next page is empty: the list stays and the user is told there is no more
        replies.getView().findViewById(R.id.loadmore).performClick();
        assertTrue(TestApp.pumpUntil(() -> "No more replies.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertEquals(1, rows(list));
    }

    @Test
    public void notificationsShowTheDayAndStopAtToday() {
        Menu menu = TestApp.openMenu("ali");
        menu.selectDrawerItem(4, "0");
        NotificationFragment notifications = (NotificationFragment) page(menu);
        ListView list = notifications.getView().findViewById(R.id.list_noti);
        assertTrue(TestApp.pumpUntil(() -> rows(list) == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.txt_msg)).getText().toString().contains("replied to your report"));

        TextView date = notifications.getView().findViewById(R.id.txt_date);
        String today = date.getText().toString();
        View next = notifications.getView().findViewById(R.id.butt_next);
        TestApp.pumpUntil(next::isEnabled, 5000);
        next.performClick();
        assertEquals(today, date.getText().toString());
        assertFalse(next.isEnabled());
        // the day before holds none
        notifications.getView().findViewById(R.id.butt_previous).performClick();
        assertTrue(TestApp.pumpUntil(() -> list.getVisibility() != View.VISIBLE
                && notifications.getView().findViewById(R.id.no_noti).getVisibility() == View.VISIBLE, 10000));
        assertFalse(today.equals(date.getText().toString()));
    }

    @Test
    public void workingHoursListTheWeek() {
        Menu menu = TestApp.openMenu("ali");
        menu.selectDrawerItem(5, "0");
        WorkHoursFragment hours = (WorkHoursFragment) page(menu);
        assertTrue(TestApp.pumpUntil(() -> hours.getListAdapter() != null, 10000));
        assertEquals(7, hours.getListAdapter().getCount());
        assertEquals("UTC", TestApp.prefs().getString("gmt", ""));
        // only today's row is shown opaque
        int opaque = 0;
        for (int i = 0; i < 7; i++) {
            if (hours.getListAdapter().getView(i, null, hours.getListView()).getAlpha() == 1f) {
                opaque++;
            }
        }
        assertEquals(1, opaque);
    }
}
