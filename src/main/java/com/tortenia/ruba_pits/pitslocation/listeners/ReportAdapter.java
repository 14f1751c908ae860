package com.tortenia.ruba_pits.pitslocation.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.listeners.done.DoneTask;
import com.tortenia.ruba_pits.pitslocation.listeners.skip.SkipTask;
import com.tortenia.ruba_pits.pitslocation.ui.ActivityEditReport;
import com.tortenia.ruba_pits.pitslocation.ui.ActivitySkipTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The rows of a reports list (a day's reports, or a place's history when readOnly). A row opens
 * its thread, the accident, the map or the place sheet; a task row (type "2") is ticked
 * done (DoneTask), skipped with a reason (SkipTask) or rescheduled (ActivitySkipTask); an own
 * report is edited (ActivityEditReport).
 */
public class ReportAdapter extends BaseAdapter {

    final Context context;
    final ArrayList<ReportData> reports;
    final boolean readOnly;
    AlertDialog dialog;
    private final String userName;
    private final String password;

    static class ViewHolder {
        TextView time;
        TextView type;
        TextView report;
        TextView customer;
        TextView address;
        TextView replies;
        TextView notSeen;
        TextView skip;
        TextView open;
        ImageView navigate;
        ImageView accident;
        CheckBox checkbox;
    }

    public ReportAdapter(Context context, ArrayList<ReportData> reports, String date, boolean readOnly) {
        this.context = context;
        this.reports = reports;
        this.readOnly = readOnly;
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ReportData getReport(int position) {
        return reports.get(position);
    }

    private static boolean isTask(ReportData report) {
        return "2".equals(report.getType());
    }

    private static boolean isSet(String value) {
        return value != null && value.length() > 0 && !value.equals("0") && !value.equals("null");
    }

    /** Server times are epoch seconds; local rows already hold a formatted time. */
    private static String formatTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(time) * 1000));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_row, parent, false);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.txt_time);
            holder.type = convertView.findViewById(R.id.type);
            holder.report = convertView.findViewById(R.id.report);
            holder.customer = convertView.findViewById(R.id.customer);
            holder.address = convertView.findViewById(R.id.address);
            holder.replies = convertView.findViewById(R.id.txt_replay);
            holder.notSeen = convertView.findViewById(R.id.not_seen_count);
            holder.skip = convertView.findViewById(R.id.skip);
            holder.open = convertView.findViewById(R.id.edit);
            holder.navigate = convertView.findViewById(R.id.Navigate);
            holder.accident = convertView.findViewById(R.id.imv_car_accident);
            holder.checkbox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportData report = reports.get(position);
        boolean task = isTask(report);

        holder.time.setText(formatTime(report.getCreatedTime()));
        holder.type.setText(report.getName());
        holder.report.setText(report.getReport());
        holder.report.setOnClickListener(new ReplayReportOpenListener(this, position));
        holder.time.setOnClickListener(new ReplayReportStartListener(this, position));
        holder.replies.setText(isSet(report.getAllReplies()) ? report.getAllReplies() : "0");
        holder.replies.setOnClickListener(new ReplayReportLaunchListener(this, position));
        holder.notSeen.setText(report.getNotSeen());
        holder.notSeen.setVisibility(isSet(report.getNotSeen()) ? View.VISIBLE : View.GONE);

        holder.customer.setText(isSet(report.getCustomer()) ? report.getCustomer() : "");
        holder.customer.setOnClickListener(new MenuLocationReportListener(this, position));
        holder.address.setText(report.getAddress());
        boolean hasPlace = isSet(report.getLatitude()) && isSet(report.getLongitude()) && !report.getLatitude().equals("-");
        holder.navigate.setVisibility(hasPlace ? View.VISIBLE : View.GONE);
        holder.navigate.setOnClickListener(new LocationNavigateListener(this, position));
        holder.accident.setVisibility(isSet(report.getAccidentId()) ? View.VISIBLE : View.GONE);
        holder.accident.setOnClickListener(new CarAccidentOpenListener(this, position));

        // Task actions and editing belong to the day list only, for rows the server holds.
        boolean actions = !readOnly && !report.isOffline();
        holder.checkbox.setVisibility(task ? View.VISIBLE : View.GONE);
        holder.checkbox.setChecked("1".equals(report.getTaskDone()));
        holder.checkbox.setEnabled(actions);
        holder.checkbox.setOnClickListener(new CheckBoxClickListener(this, holder, position));
        holder.skip.setVisibility(task && actions ? View.VISIBLE : View.GONE);
        holder.skip.setText("1".equals(report.getTaskSkip()) ? "Skipped" : "Skip");
        holder.skip.setOnClickListener(new PositionActionClickListener(this, position));
        boolean own = task || userName.equals(report.getUserId());
        holder.open.setVisibility(actions && own ? View.VISIBLE : View.GONE);
        holder.open.setText(task ? "Reschedule" : "Edit");
        holder.open.setOnClickListener(new PositionSecondActionClickListener(this, position));
        return convertView;
    }

    /** A reply was sent to the report with this id: its replies count grows by one. */
    public void onRefresh(String reportId, String message) {
        for (ReportData report : reports) {
            if (report.getMsgId().equals(reportId)) {
                int count = isSet(report.getAllReplies()) ? Integer.parseInt(report.getAllReplies()) : 0;
                report.setReplayData(String.valueOf(count + 1));
            }
        }
        notifyDataSetChanged();
    }

    /** The task's tick: marks it done, or not done again, on the server (DoneTask). */
    public void toggleItemSelection(int position) {
        ReportData report = reports.get(position);
        String value = "1".equals(report.getTaskDone()) ? "0" : "1";
        String distance = String.valueOf(report.getDistance() / 1000);
        // The answer is applied to this task and value, even when another request was sent since.
        new DoneTask(userName, password, report.getMsgId(), value, details -> onDoneAnswer(report, value, details), distance,
                isSet(report.getSubLocationId()), report.getSubLocationId(), report.getLocationId(),
                report.getCustomerPhone(), context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A task not yet skipped asks for the reason first; a skipped one is taken back after a
     * confirmation.
     */
    public void toggleSkip(int position) {
        ReportData report = reports.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if ("1".equals(report.getTaskSkip())) {
            builder.setMessage(report.getReport());
            builder.setPositiveButton(context.getString(R.string.ok), new ConfirmClickListener(this, report, "", "0"));
            builder.setNegativeButton(context.getString(R.string.Cancel), null);
            dialog = builder.create();
            dialog.show();
            return;
        }
        EditText reasonInput = new EditText(context);
        builder.setTitle(report.getReport());
        builder.setView(reasonInput);
        builder.setPositiveButton(context.getString(R.string.ok), null);
        builder.setNegativeButton(context.getString(R.string.Cancel), null);
        dialog = builder.create();
        dialog.show();
        // Set after show, so an empty reason keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TextInputClickListener(this, reasonInput, position, "1"));
    }

    /** A task is rescheduled, an own report edited; both screens refresh the list when done. */
    public void openTask(int position) {
        ReportData report = reports.get(position);
        Intent intent = new Intent(context, isTask(report) ? ActivitySkipTask.class : ActivityEditReport.class);
        intent.putExtra("msgid", report.getMsgId());
        context.startActivity(intent);
    }

    /** Sends the skip state (key "1" skipped, "0" not) with the typed reason. */
    public void submitTaskStatus(int position, String key, String text) {
        ReportData report = reports.get(position);
        submitSkipReport(report.getReportId(), text, key, true, report.getLocationId(), report.getSubLocationId(), report.getStatus());
    }

    /**
     * Posts the skip request (SkipTask) for one report; the answer arrives in onSkipAnswer, which
     * then updates the row and the local task table.
     */
    public void submitSkipReport(String reportId, String reason, String skip, boolean updateTask,
                                 String locationId, String subLocationId, String status) {
        ReportData found = null;
        for (ReportData report : reports) {
            if (report.getReportId().equals(reportId)) {
                found = report;
            }
        }
        ReportData report = found;
        // The answer is applied to this report and value, even when another request was sent since.
        new SkipTask(userName, password, reportId, skip, details -> onSkipAnswer(report, skip, details), reason, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Answer of the skip request for the report: "1" stores the skip value. */
    private void onSkipAnswer(ReportData report, String skip, String details) {
        if (details != null && details.trim().equals("1")) {
            if (report != null) {
                report.setTaskSkip(skip);
                TaskDao.getInstance(context).updateTaskSkip(report.getMsgId(), skip);
            }
            Toast.makeText(context, context.getString(R.string.str8), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.str9), Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    /** Answer of the done request for the task: "1" stores the value; otherwise the tick goes back. */
    private void onDoneAnswer(ReportData report, String value, String details) {
        if (details != null && details.trim().equals("1")) {
            report.setTaskDone(value);
            TaskDao.getInstance(context).updateTaskDone(report.getMsgId(), value);
        } else {
            Toast.makeText(context, context.getString(R.string.str9), Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }
}
