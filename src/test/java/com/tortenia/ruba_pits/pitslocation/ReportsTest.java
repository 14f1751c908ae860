package com.tortenia.ruba_pits.pitslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;
import com.tortenia.ruba_pits.pitslocation.database.ReportDao;
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.ui.HisroryReport;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Reports, tasks and replies against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A report (or, with a time, a task) of ali's at place 1, sent first; returns its msg_id. */
    private static String send(String text, long taskTime) throws Exception {
        return TestApp.post("ali", "send_repimg", "msg_text", text, "report_task_type", "1",
                "location_select_id", "1", "type", taskTime > 0 ? "2" : "1", "task_time", String.valueOf(taskTime),
                "lat", "31.9", "lon", "35.9");
    }

    private static JSONObject serverRow(String page, String msgId, String... fields) throws Exception {
        String[] all = new String[fields.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        JSONArray rows = new JSONObject(TestApp.post("ali", page, all)).getJSONArray(page);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("msg_id").equals(msgId)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static String dayStart(long seconds) {
        return String.valueOf(seconds - seconds % 86400);
    }

    /** Menu's "My Report" page for today, once its list has count rows. */
    private static ListView openReports(Menu menu, int count) {
        menu.selectDrawerItem(2, "0");
        TestApp.pumpUntil(() -> reportList(menu) != null && reportList(menu).getAdapter() != null
                && reportList(menu).getAdapter().getCount() >= count, 10000);
        return reportList(menu);
    }

    private static ListView reportList(Menu menu) {
        ReportFragment fragment = (ReportFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(ReportFragment.class.getName());
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.list_report);
    }

    private static ReportData row(ListView list, int position) {
        return (ReportData) list.getAdapter().getItem(position);
    }

    @Test
    public void dayReportsListLocalRowsFirstThenServerRows() throws Exception {
        send("Visit done", 0);
        long created = now();
        ReportDao.getInstance(RuntimeEnvironment.getApplication()).insertReport(new ReportData(String.valueOf(created),
                "Written offline", "ali" + created, "0", "0", "1", "0", "-", "", "", "0", "0", "1", "Shop", "0",
                "0", "0", false, "0", "0", "0", "0", "0", 0, "0", "0"));
        ListView list = openReports(TestApp.openMenu("ali"), 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Written offline", row(list, 0).getReport());
        assertTrue(row(list, 0).isOffline());
        assertEquals("Visit done", row(list, 1).getReport());
    }

    @Test
    public void taskMenuAddsTheDaysRouteTasksToTheList() throws Exception {
        send("Visit done", 0);
        Menu menu = TestApp.openMenu("ali");
        ListView list = openReports(menu, 1);
        ReportFragment fragment = (ReportFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(ReportFragment.class.getName());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_task));
        // Route 1 of the seed holds places 1 and 2 for ali on every weekday.
        assertTrue(TestApp.pumpUntil(() -> reportList(menu).getAdapter().getCount() == 3, 10000));
        assertEquals("2", row(reportList(menu), 2).getType());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.linlaHeaderProgress).getVisibility());
    }

    @Test
    public void taskRowIsTickedDoneAndSkippedWithAReason() throws Exception {
        String id = send("Deliver order", now() + 60);
        send("Collect payment", now() + 120);
        ListView list = openReports(TestApp.openMenu("ali"), 2);
        TaskDao tasks = TaskDao.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(2, tasks.countUndoneTasks());

        View rowView = list.getAdapter().getView(0, null, list);
        rowView.findViewById(R.id.checkbox).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox).performClick(); // before the first answer
        assertTrue(TestApp.pumpUntil(() -> "1".equals(row(list, 0).getTaskDone()) && "1".equals(row(list, 1).getTaskDone()), 10000));
        assertEquals("1", serverRow("report", id, "Time", dayStart(now())).getString("done"));
        assertEquals(0, tasks.countUndoneTasks());

        rowView.findViewById(R.id.skip).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText reason = (EditText) shadowOf(dialog).getView();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        reason.setText("Shop closed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.pumpUntil(() -> "1".equals(row(list, 0).getTaskSkip()), 10000));
        JSONObject server = serverRow("report_replies", id, "msg_id", id);
        assertEquals("1", server.getString("skip"));
        assertTrue(server.getJSONArray("msg_replies").toString().contains("Shop closed"));
    }

    @Test
    public void replyThreadSendsATextReplyAndDeletesIt() throws Exception {
        String id = send("Visit done", 0);
        Menu menu = TestApp.openMenu("ali");
        ListView list = openReports(menu, 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.report).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        while (!open.getComponent().getClassName().equals(Replay_Report.class.getName())) {
            open = shadowOf(menu).getNextStartedActivity();
        }
        Replay_Report thread = Robolectric.buildActivity(Replay_Report.class, open).setup().get();
        View progress = thread.findViewById(R.id.linlaHeaderProgress);
        TestApp.pumpUntil(() -> progress.getVisibility() == View.GONE, 10000);
        TextView time = thread.findViewById(R.id.txt_time);
        assertTrue(TestApp.pumpUntil(() -> time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"), 10000));

        ((EditText) thread.findViewById(R.id.chatbox)).setText("On my way");
        thread.findViewById(R.id.button_send).performClick();
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                return serverRow("report_replies", id, "msg_id", id).toString().contains("On my way")
                        && ReplayDao.getInstance(thread).getReplaysAsJson().length() == 0;
            } catch (Exception e) {
                return false;
            }
        }, 10000));

        thread.loadReplies();
        ListView replies = thread.findViewById(R.id.list_msg);
        TestApp.pumpUntil(() -> replies.getAdapter().getCount() == 1 && progress.getVisibility() == View.GONE, 10000);
        assertTrue(((TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        replies.getAdapter().getView(0, null, replies).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        assertTrue(TestApp.pumpUntil(() -> replies.getAdapter().getCount() == 0, 10000));
        assertEquals(0, serverRow("report_replies", id, "msg_id", id).getJSONArray("msg_replies").length());
    }

    @Test
    public void placeHistoryListsItsReportsReadOnly() throws Exception {
        send("Visit done", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisroryReport.class)
                .putExtra("geof_name", "Shop").putExtra("geof_id", "1").putExtra("offlinLoc_id", "0");
        TestApp.grantAllPermissions();
        TestApp.login("ali", "123");
        HisroryReport history = Robolectric.buildActivity(HisroryReport.class, intent).setup().get();
        ListView list = history.findViewById(R.id.list_report);
        assertTrue(TestApp.pumpUntil(() -> list.getAdapter() != null && list.getCount() > 1, 10000));
        View rowView = list.getAdapter().getView(0, null, list);
        assertEquals("Visit done", ((ReportData) list.getAdapter().getItem(0)).getReport());
        assertEquals(View.GONE, rowView.findViewById(R.id.edit).getVisibility());
    }
}
