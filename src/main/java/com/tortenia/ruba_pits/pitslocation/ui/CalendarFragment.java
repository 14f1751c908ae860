/*
 * Shows a month calendar of the signed-in user's tasks and routes, with icons on the days, and
 * lets the user open a chosen day's route or task list. initViews reads the stored credentials,
 * wires the views, sets today's date and asks PersonalFetcher for the month's range.
 * CalendarEventsCallback then fills the static taskList, routeList and calendar markers.
 * selectDate finds the first task and route for a day and sets the buttons that onClick acts on.
 * The static calendarView and headerProgress are cleared when the view is destroyed, so late
 * replies skip the calendar.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.TaskSummary;
import com.tortenia.ruba_pits.pitslocation.api.PersonalFetcher;
import com.tortenia.ruba_pits.pitslocation.model.Route;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Static so that CalendarEventsCallback can reach it; onDestroyView sets it to null, and the
     * callback checks for null before setting events.
     */
    static CalendarView calendarView;
    /**
     * Stays 0 in this class and is sent as the last argument of selectTab when the add-task view
     * is clicked.
     */
    Long selectedId = Long.valueOf(0);
    private Locale locale;
    private SharedPreferences prefs;
    private String password;
    private String userName;
    private TextView addTaskView;

    private TextView totalTaskView;
    private TextView showTaskView;

    private TaskSummary selectedTask;
    private Route selectedRoute;
    private static LinearLayout headerProgress;
    /**
     * Both lists are emptied in initViews and replaced by CalendarEventsCallback on each reply;
     * selectDate searches them.
     */
    static ArrayList<TaskSummary> taskList;
    static ArrayList<Route> routeList;

    /**
     * Asks the server for everything from the first day to the last second of the month that
     * contains date.
     */
    void loadMonthEvents(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Only the day changes here, so the start keeps the hour and minute of the passed date.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        Date time = instance.getTime();
        // getActualMaximum gives the month's length, so for a 30-day month the end becomes day 30
        // at 23:59:59.
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        Date time2 = instance.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa", new Locale("en-US"));
        // Each bound is formatted in the device time zone, parsed back as GMT by parseMillis and
        // divided by 1000, so the server gets Unix seconds; a parse failure sends 0.
        new PersonalFetcher().fetch(getContext(), userName, password, String.valueOf(parseMillis(simpleDateFormat.format(Long.valueOf(time.getTime()))) / 1000), String.valueOf(parseMillis(simpleDateFormat.format(Long.valueOf(time2.getTime()))) / 1000), new CalendarEventsCallback(this));

    }

    /**
     * Takes a day string compared against AppUtils.formatDate of each timestamp, picks the first
     * matching task and first matching route, and sets the views to match. The show button always
     * ends visible but is enabled only when a route exists.
     */
    void selectDate(String day) {
        selectedTask = null;
        selectedRoute = null;
        totalTaskView.setVisibility(View.GONE);
        for (int i2 = 0; i2 < taskList.size(); i2++) {
            if (AppUtils.formatDate(taskList.get(i2).getTimestamp()).equals(day)) {
                selectedTask = taskList.get(i2);
                break;
            }
        }
        // A matching task reveals the total view with its task count. The show button is shown
        // disabled here and may be enabled by the route check below.
        if (selectedTask != null) {
            showTaskView.setEnabled(false);
            showTaskView.setVisibility(View.VISIBLE);
            showTaskView.setAlpha(0.5f);
            totalTaskView.setVisibility(View.VISIBLE);
            totalTaskView.setText(selectedTask.getTaskCount());
        } else {
            showTaskView.setEnabled(false);
            showTaskView.setAlpha(0.5f);
            showTaskView.setVisibility(View.VISIBLE);
        }
        for (int i3 = 0; i3 < routeList.size(); i3++) {
            if (AppUtils.formatDate(routeList.get(i3).getTimestamp()).equals(day)) {
                selectedRoute = routeList.get(i3);
                break;
            }
        }
        // Only a route makes the show button clickable, because onClick opens CustomerInRoute only
        // for selectedRoute.
        if (selectedRoute != null) {
            showTaskView.setEnabled(true);
            showTaskView.setAlpha(1f);
            showTaskView.setVisibility(View.VISIBLE);
            return;
        }
        showTaskView.setVisibility(View.VISIBLE);
        showTaskView.setEnabled(false);
        showTaskView.setAlpha(0.5f);
    }

    /**
     * Returns epoch milliseconds for text in the dd-MMM-yyyy hh:mm:ss aa pattern, read as GMT, or
     * 0 when parsing fails.
     */
    long parseMillis(String dateText) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa", locale);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            date = simpleDateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return 0;
    }

    /**
     * Builds one calendar marker per route; routes later than now get the to-do icon and the rest
     * get the done icon.
     */
    List<EventDay> toRouteEvents(ArrayList<Route> routes) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        List<EventDay> events = new ArrayList<>();
        for (int i = 0; i < routes.size(); i++) {
            // Timestamps are seconds held as text; a non-numeric one throws NumberFormatException
            // and stops the whole list.
            Long valueOf = Long.parseLong(routes.get(i).getTimestamp());
            Calendar instance = Calendar.getInstance();
            // Multiplying by 1000 gives milliseconds, e.g. 1000 s becomes 1000000 ms, which can be
            // compared with the clock read above.
            valueOf = Long.valueOf(valueOf.longValue() * 1000);
            int icon = valueOf.longValue() > timeInMillis ? R.drawable.task_n_todo : R.drawable.task_p_done;
            instance.setTimeInMillis(valueOf.longValue());
            events.add(new EventDay(instance, icon));
        }
        return events;

    }

    /**
     * Must run after the layout is inflated. It reads the stored user name and password, finds the
     * views, hides the add-task view, empties the shared lists and loads the current month, all
     * before hooking up the calendar listeners.
     */
    private void initViews() {
        selectedTask = null;
        selectedRoute = null;
        locale = new Locale("en-US");
        prefs = DeviceUtils.getEncryptedPreferences(getContext());
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        headerProgress = rootView.findViewById(R.id.linlaHeaderProgress);
        calendarView = rootView.findViewById(R.id.calendarView);

        totalTaskView = rootView.findViewById(R.id.totaltask);
        totalTaskView.setOnClickListener(this);
        showTaskView = rootView.findViewById(R.id.txt_showtask);
        showTaskView.setOnClickListener(this);
        addTaskView = rootView.findViewById(R.id.txt_addtask);
        addTaskView.setOnClickListener(this);

        addTaskView.setVisibility(View.GONE);
        taskList = new ArrayList<>();
        routeList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        try {
            // setDate can throw OutOfDateRangeException; in that case no month is loaded and only
            // the stack trace is printed.
            calendarView.setDate(instance);
            loadMonthEvents(calendarView.getCurrentPageDate().getTime());
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        calendarView.setOnDayClickListener(new CalendarDayClickListener(this));
        calendarView.setOnForwardPageChangeListener(new CalendarPageDateListener(this));
        calendarView.setOnPreviousPageChangeListener(new CalendarPreviousPageListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.calendar, viewGroup, false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static views here keeps a reply that arrives after the view is gone from
        // touching the old calendar.
        calendarView = null;
        headerProgress = null;
    }

    /**
     * Builds one marker per day summary, coloured by its task count: up to 5 gives cir_y, 6 to 10
     * gives cir_o and above 10 gives cir_red. For example, a count of 7 gives cir_o.
     */
    public List<EventDay> toDayEvents(ArrayList<TaskSummary> summaries) {
        List<EventDay> events = new ArrayList<>();
        for (int i = 0; i < summaries.size(); i++) {
            Long valueOf = Long.parseLong(summaries.get(i).getTimestamp());
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(Long.valueOf(valueOf.longValue() * 1000));
            // Task counts arrive as text; a non-numeric count throws NumberFormatException.
            int taskCount = Integer.parseInt(summaries.get(i).getTaskCount());
            int icon = R.drawable.cir_red;
            if (taskCount <= 5) {
                icon = R.drawable.cir_y;
            } else if (taskCount >= 6 && taskCount <= 10) {
                icon = R.drawable.cir_o;
            }
            events.add(new EventDay(instance, icon));
        }
        return events;
    }

    @Override
    public void onClick(View view) {
        // The show view acts only when selectDate found a route, and it passes that route's id and
        // name to CustomerInRoute.
        if (view.getId() == R.id.txt_showtask) {
            if (selectedRoute != null) {
                Intent intent = new Intent(getContext(), CustomerInRoute.class);
                intent.putExtra("routeid", selectedRoute.getRouteId());
                intent.putExtra("routename", selectedRoute.getRouteName());
                startActivity(intent);
            }
        } else if (view.getId() == R.id.totaltask) {
            // Shown only once selectDate has found the chosen day's task, so selectedTask is set.
            Menu.getInstance().selectDrawerItem(2, selectedTask.getTimestamp());
        } else if (view.getId() == R.id.txt_addtask) {
            // getInstance can return null, in which case the click does nothing.
            MainFragment fragmentInstance = MainFragment.getInstance();
            if (fragmentInstance != null) {
                fragmentInstance.selectTab(1, "0", String.valueOf(selectedId));
            }
        }
    }
}
