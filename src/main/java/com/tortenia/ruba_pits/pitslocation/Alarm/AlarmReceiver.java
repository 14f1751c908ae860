/*
 * Runs the shift alarm cycle from the weekly work-hour records held in WorkTimeStore. AlarmManager
 * fires onReceive, which starts SchedulingService when the alarm is on time and launches a
 * WorkHourFetchTask with the stored credentials and itself as listener. It then arms the next
 * alarm through scheduleNextAlarm and applies the event named in the intent through handleEvent.
 * scheduleNextAlarm looks at today's shift and then tomorrow's, picks the first start or end still
 * in the future, and sets one exact alarm carrying that name and time as extras. handleEvent and
 * updateWorkState record progress in shared preferences and start or stop LocationService.
 */
package com.tortenia.ruba_pits.pitslocation.Alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import androidx.core.app.NotificationCompat;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.WorkHourRecord;
import com.tortenia.pits.db.WorkTimeStore;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ui.WorkStatusFragment;
import com.tortenia.ruba_pits.pitslocation.workhour.WorkHourFetchTask;
import com.tortenia.ruba_pits.pitslocation.workhour.WorkHourListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends androidx.legacy.content.WakefulBroadcastReceiver implements WorkHourListener, Schedulable {
    /**
     * This field and alarmIntent are kept so that cancelAlarm can cancel the PendingIntent that
     * scheduleNextAlarm registered on this instance.
     */
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    /**
     * Set by authenticate and checked in onWorkHoursLoaded, so fetched records are saved only
     * after a fetch was started from here.
     */
    public Context context;
    private NotificationManager notificationManager;
    /**
     * Holds Date.toString of the last alarm armed on this instance. It stays empty if
     * scheduleNextAlarm found no future time.
     */
    public String nextAlarmTime = "";
    private static final String SHIFT_CHANNEL_ID = "shift_alarm";

    /**
     * Combines a day given in seconds since the epoch with an "HH:mm" time in the default time
     * zone. For example, "1700000000" is multiplied by 1000 to get milliseconds, then the hour and
     * minute replace the clock time and the seconds and milliseconds are zeroed. A time string
     * that does not split into two numbers is ignored silently and leaves whatever fields were
     * already set. A non-numeric stamp throws NumberFormatException to the caller.
     */
    private Calendar toCalendar(String timeMillis, String timeStr, Context context) {
        long timestamp = Long.parseLong(timeMillis.trim()) * 1000;
        Date date = new Date(timestamp);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        try {
            String[] parts = timeStr.split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(parts[0]));
            c.set(Calendar.MINUTE, Integer.valueOf(parts[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * Applies a "start" or "end" event, matched by substring, then refreshes WorkStatusFragment if
     * an instance exists. Nothing at all happens while the holiday preference contains "1".
     * Disabled GPS only opens DialogGPS; the event is still applied. On start, status becomes "9"
     * if WORK is "1" and "10" otherwise, and the location service may be restarted. On end, when a
     * LocationService instance exists, tracking stops if WORK is "0", and a notification is shown
     * otherwise.
     */
    private void handleEvent(Context context, String tag) {

        SharedPreferences pref = AppUtils.getPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        String holiday = pref.getString("holiday", "");
        WorkStatusFragment menuStatus = WorkStatusFragment.getInstance();
        if (holiday.contains("1")) {
            return;
        }
        if (!AppUtils.isGpsEnabled(context)) {
            Intent gpsDialog = new Intent(Intent.ACTION_MAIN);
            gpsDialog.setClass(context, DialogGPS.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
            // non-activity context.
            gpsDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gpsDialog);
        }

        LocationService ls = LocationService.getInstance();
        String work = pref.getString("WORK", "0");

        if (tag.contains("start")) {

            String status = "10";
            if (work.equals("1")) {
                status = "9";
            }

            saveTrackStatus("1","1", status, context);

            editor.putString("firstrun", "1");
            editor.putString("timer_work", "work");
            editor.apply();
            restartLocationService(context, pref.getString("DEPARTURE", "0"));
        } else if (tag.contains("end")) {
            editor.putString("timer_work", "end");
            // commit writes synchronously, so timer_work is stored before tracking is stopped or
            // the fragment refreshed.
            editor.commit();
            if (ls != null) {
                if (work.equals("0")) {
                    ls.stopTracking();
                } else {
                    showNotification(context);
                }
            }
        }

        // Exceptions from the UI refresh are caught here, so they do not propagate out of
        // onReceive.
        if (menuStatus != null) {
            try {
                menuStatus.refreshStatusUi();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts WorkHourFetchTask in parallel on AsyncTask's thread pool with this receiver as its
     * listener. It returns at once and does not wait for the result, and any exception raised
     * while starting the task is ignored.
     */
    private void authenticate(String username, String password, Context context) {
        this.context = context;
        AsyncTask<Object, Object, List<WorkHourRecord>> task =
                new WorkHourFetchTask(username, password, context, this);
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {

        }
    }

    /**
     * Posts a notification on the shift_alarm channel that opens Menu when tapped. The content
     * text ends with the isServiceRunning result, for example "true".
     */
    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, Menu.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_IMMUTABLE);

        // From Android O on, notifications need a channel, and creating one that already exists
        // leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(SHIFT_CHANNEL_ID,
                    context.getResources().getString(R.string.str13), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationCompatBuilder =
                new NotificationCompat.Builder(
                        context, SHIFT_CHANNEL_ID);
        notificationCompatBuilder.setSmallIcon(R.mipmap.ic_tortenia);
        notificationCompatBuilder.setContentTitle(context.getResources().getString(R.string.str13));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(context.getResources().getString(R.string.str25));

        notificationCompatBuilder.setStyle(bigTextStyle);
        notificationCompatBuilder.setContentText("PITS Personal " + AppUtils.isServiceRunning(context));
        notificationCompatBuilder.setContentIntent(contentIntent);

        // The fixed id means each call replaces the previous notification instead of adding
        // another.
        notificationManager.notify(2011, notificationCompatBuilder.build());
    }

    /**
     * Returns the stored record for the weekday of day, or null when user_type is not "1", the
     * store is empty, or the day is marked as having no hours. It also writes the shift into
     * work_time as "HH:mm dd-MM-yyyy - HH:mm dd-MM-yyyy".
     */
    public WorkHourRecord getShiftForDay(Calendar day, Context context) {
        List<WorkHourRecord> schedule = loadSchedule(context);
        SharedPreferences preferences = AppUtils.getPreferences(context);
        String u_type = preferences.getString("user_type", "");
        if (u_type == null || schedule.size() <= 0 || !u_type.equals("1")) {
            return null;
        }
        WorkHourRecord entry = null;
        // The stored list is indexed from Sunday at 0 to Saturday at 6, so it must hold at least
        // seven records.
        switch (day.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                entry = schedule.get(0);
                break;
            case Calendar.MONDAY:
                entry = schedule.get(1);
                break;
            case Calendar.TUESDAY:
                entry = schedule.get(2);
                break;
            case Calendar.WEDNESDAY:
                entry = schedule.get(3);
                break;
            case Calendar.THURSDAY:
                entry = schedule.get(4);
                break;
            case Calendar.FRIDAY:
                entry = schedule.get(5);
                break;
            case Calendar.SATURDAY:
                entry = schedule.get(6);
                break;
        }
        // "-1" for both times marks a day without working hours
        if (entry != null && entry.getStartTime().equals("-1") && entry.getEndTime().equals("-1")) {
            return null;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Each formatted calendar comes from toCalendar, so the dates come from the record's own
        // start and end stamps, not from the day argument.
        DateFormat dateFormatter = new SimpleDateFormat("HH:mm dd-MM-yyyy", new Locale("en"));
        dateFormatter.setCalendar(toCalendar(entry.getStartDate(), entry.getStartTime(), context));
        String startTimeDisplay = dateFormatter.format(dateFormatter.getCalendar().getTime());
        dateFormatter.setCalendar(toCalendar(entry.getEndDate(), entry.getEndTime(), context));
        String endTimeDisplay = dateFormatter.format(dateFormatter.getCalendar().getTime());
        editor.putString("work_time", startTimeDisplay + " - " + endTimeDisplay);
        editor.apply();
        return entry;
    }

    public List<WorkHourRecord> loadSchedule(Context context) {
        return new WorkTimeStore(context).getAll();
    }

    /**
     * Acts only when LocationService is not already running and departure is "0". In that case it
     * stops and then starts the service with the same intent.
     */
    public void restartLocationService(Context context, String departure) {

        if (!AppUtils.isServiceRunning(context) && departure.equals("0")) {
            Intent intent = new Intent(context, LocationService.class);
            context.stopService(intent);
            context.startService(intent);
        }
    }

    /**
     * Acts only while WORK is "0". If now is strictly between the shift's start and end, it sends
     * a start event; if now is before the start or after the end, it sends an end event. For a
     * 08:00–17:00 shift, 12:00 gives start and 18:00 gives end, and a moment equal to either bound
     * gives nothing.
     */
    public void updateWorkState(WorkHourRecord entry, Context context) {
        Calendar now = Calendar.getInstance();

        Date currentTime = now.getTime();
        Date startTime = toCalendar(entry.getStartDate(), entry.getStartTime(), context).getTime();
        Date endTime = toCalendar(entry.getEndDate(), entry.getEndTime(), context).getTime();

        SharedPreferences preferences = AppUtils.getPreferences(context);
        String isWorking = preferences.getString("WORK", "0");
        if (isWorking != null && isWorking.equals("0")) {
            if (currentTime.after(startTime) && currentTime.before(endTime)) {
                handleEvent(context, "start");
            } else if (currentTime.before(startTime) || currentTime.after(endTime)) {
                handleEvent(context, "end");
            }
        }
    }

    /**
     * Stores track and status with apply, which writes asynchronously.
     */
    public void saveTrackStatus(String track, String _track, String status, Context context) {

        SharedPreferences preferences = AppUtils.getPreferences(context);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("track", track);
        ed.putString("status", status);
        ed.apply();
    }

    /**
     * Passes the records to WorkTimeStore.saveAll only when authenticate has set context and the
     * fetch returned at least one record. A null or empty result leaves the store untouched.
     */
    @Override
    public void onWorkHoursLoaded(List<WorkHourRecord> records) {
        if (context != null && records != null && records.size() > 0) {
            new WorkTimeStore(context).saveAll(records);
        }
    }

    /**
     * Cancels the pending shift alarm. If this instance never scheduled one, it builds an intent
     * with the same component and request code as scheduleNextAlarm. PendingIntent matching
     * ignores extras, so that intent still refers to the registered alarm.
     */
    public void cancelAlarm(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmManager != null) {
            if (alarmIntent == null) {
                Intent intent = new Intent(context, AlarmReceiver.class);
                alarmIntent = PendingIntent.getBroadcast(context, 1010, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Arms one exact alarm for the next shift boundary. It uses today's start if that is ahead,
     * otherwise today's end, and otherwise the same check on tomorrow's record. Each record it
     * looks at also goes through updateWorkState, which can fire events. If neither day yields a
     * future time, nothing is stored and no alarm is set. For example, at 18:00 with 08:00–17:00
     * shifts, the alarm becomes tomorrow's 08:00 start.
     */
    public void scheduleNextAlarm(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmReceiverIntent = new Intent(context, AlarmReceiver.class);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(System.currentTimeMillis());
        String nextEventName = null;
        boolean hasNext = false;
        WorkHourRecord whr = getShiftForDay(startCal, context);
        if (whr != null) {
            updateWorkState(whr, context);
            startCal = toCalendar(whr.getStartDate(), whr.getStartTime(), context);
            if (startCal.after(nowCal)) {
                nextEventName = "start";
                hasNext = true;
            } else {
                startCal = toCalendar(whr.getEndDate(), whr.getEndTime(), context);
                if (startCal.after(nowCal)) {

                    // Only today's end branch updates status; tomorrow's end branch leaves it
                    // unchanged.
                    SharedPreferences pref = AppUtils.getPreferences(context);
                    String work = pref.getString("WORK", "");
                    if (work.equals("1")) {
                        SharedPreferences.Editor ed = pref.edit();
                        ed.putString("status", "9");
                        ed.apply();
                    }
                    nextEventName = "end";
                    hasNext = true;
                }
            }
        }

        if (!hasNext) {
            // startCal holds either now or today's shift end here, and one day added to it gives
            // tomorrow's weekday for the lookup.
            startCal.add(Calendar.DAY_OF_YEAR, 1);
            whr = getShiftForDay(startCal, context);
            if (whr != null) {
                updateWorkState(whr, context);
                startCal = toCalendar(whr.getStartDate(), whr.getStartTime(), context);
                if (startCal.after(nowCal)) {
                    nextEventName = "start";
                    hasNext = true;
                } else {
                    startCal = toCalendar(whr.getEndDate(), whr.getEndTime(), context);
                    if (startCal.after(nowCal)) {
                        nextEventName = "end";
                        hasNext = true;
                    }
                }
            }
        }

        if (!hasNext) {
            return;
        }
        SharedPreferences prefs = AppUtils.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // timer stores "<millis>,<name>", for example "1700000000000,start".
        editor.putString("timer", startCal.getTimeInMillis() + "," + nextEventName);
        editor.apply();
        alarmReceiverIntent.putExtra("_name", nextEventName);
        alarmReceiverIntent.putExtra("_time", startCal.getTimeInMillis());
        nextAlarmTime = startCal.getTime().toString();
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code. The new
        // extras are therefore used, and only one shift alarm is pending.
        alarmIntent = PendingIntent.getBroadcast(context, 1010, alarmReceiverIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at wall-clock time even while the device
        // sleeps or is in Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startCal.getTimeInMillis(), alarmIntent);
        ComponentName comp = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Enables BootReceiver once an alarm is armed, because AlarmManager alarms are cleared
        // when the device reboots.
        pm.setComponentEnabledSetting(
                comp,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Handles a fired shift alarm carrying the event name and the scheduled time as extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("_name");
        // A missing _time gives -1, and such an intent is never treated as late.
        long alarmTime = intent.getLongExtra("_time", -1);
        // alarms delivered more than five minutes late skip the scheduling service
        boolean isOld = (alarmTime != -1) && (Math.abs(System.currentTimeMillis() - alarmTime) > 5 * 60 * 1000);
        // For example, an alarm for 08:00 delivered at 08:06 is over the 300000 ms limit.
        // SchedulingService is skipped, but the event is still handled below.
        if (!isOld) {
            Intent schedulingService = new Intent(context, SchedulingService.class);
            schedulingService.putExtra("_name", name);
            // startWakefulService holds a wake lock until SchedulingService calls
            // completeWakefulIntent.
            androidx.legacy.content.WakefulBroadcastReceiver.startWakefulService(context, schedulingService);
        }
        SharedPreferences pref = AppUtils.getPreferences(context);
        String username = pref.getString("userName", "");
        String password = pref.getString("password", "");
        authenticate(username, password, context);
        // The next alarm is armed before handleEvent runs, so an exception while handling the
        // current event does not leave the cycle without an alarm.
        scheduleNextAlarm(context);
        handleEvent(context, name);
    }
}
