/*
 * Shows work-hour records as list rows with a day name and start and end times. Each row turns
 * epoch-second timestamps into Calendars and formats them in the time zone saved under "gmt" in
 * encrypted preferences, which WorkHourFetchTask writes. When a timestamp is "-1" or unreadable,
 * the row shows "00:00" and the record's own zero-based day. Rows for today are drawn fully opaque
 * and the rest dimmed, and each row animates according to scroll direction.
 */
package com.tortenia.ruba_pits.pitslocation.workhour;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.db.WorkHourRecord;
import com.tortenia.ruba_pits.pitslocation.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WorkHourAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    private List<WorkHourRecord> items;
    private Context context;
    public class ViewHolder {
        TextView dayText;
        TextView startText;
        TextView endText;
    }
    private SharedPreferences prefs;
    /**
     * Position of the last row built, which sets the animation direction. It starts at -1, so the
     * first row counts as moving down and slides up from the bottom.
     */
    private int lastPosition = -1;


    public WorkHourAdapter(Context context, List<WorkHourRecord> results) {
        super();
        items = results;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps Calendar DAY_OF_WEEK constants (SUNDAY = 1 through SATURDAY = 7) to localized names.
     * Any other value, such as -1 or 8, gives an empty string.
     */
    private String dayName(int day) {
        switch (day) {
            case Calendar.SUNDAY:
                return this.context.getResources().getString(R.string.SUNDAY);
            case Calendar.MONDAY:
                return this.context.getResources().getString(R.string.MONDAY);
            case Calendar.TUESDAY:
                return this.context.getResources().getString(R.string.TUESDAY);
            case Calendar.WEDNESDAY:
                return this.context.getResources().getString(R.string.WEDNESDAY);
            case Calendar.THURSDAY:
                return this.context.getResources().getString(R.string.THURSDAY);
            case Calendar.FRIDAY:
                return this.context.getResources().getString(R.string.FRIDAY);
            case Calendar.SATURDAY:
                return this.context.getResources().getString(R.string.SATURDAY);
            default:
                return "";
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A layout is inflated only when there is no recycled view; the holder is cached in the
        // view tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {

            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.work_hour_custom, null);
            holder.dayText = rowView.findViewById(R.id.date);
            holder.startText = rowView.findViewById(R.id.start_time);
            holder.endText = rowView.findViewById(R.id.end_time);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Preferences are read again on every bind, so a zone that a later fetch saves shows up
        // the next time rows are drawn. An ID that TimeZone does not recognize gives GMT.
        this.prefs = DeviceUtils.getEncryptedPreferences(this.context);
        String userTimeZone = this.prefs.getString("gmt", "");
        DateFormat df = new SimpleDateFormat("HH:mm dd-MM-yyyy", new Locale("en"));
        df.setTimeZone(TimeZone.getTimeZone(userTimeZone));
        Calendar start = parseCalendar(items.get(position).getStartTimestamp());
        Calendar end = parseCalendar(items.get(position).getEndTimestamp());
        int day = -1;
        // Both timestamps must parse; if either one is missing, both start and end show "00:00".
        if (start != null && end != null) {
            String startText = this.context.getResources().getString(R.string.start_t) + " ";
            startText += df.format(start.getTime());
            holder.startText.setText(startText);
            String endText = this.context.getResources().getString(R.string.end_t) + " ";
            endText += df.format(end.getTime());
            holder.endText.setText(endText);
            // Calendar.getInstance uses the device zone, so the zone is switched first to make
            // DAY_OF_WEEK match the formatted text. For example, 23:30 Monday GMT read in GMT+2 is
            // 01:30 Tuesday.
            start.setTimeZone(df.getTimeZone());
            day = start.get(Calendar.DAY_OF_WEEK);
            holder.dayText.setText(dayName(day));
        } else {
            String startText = this.context.getResources().getString(R.string.start_t) + " ";
            startText += "00:00";
            holder.startText.setText(startText);
            String endText = this.context.getResources().getString(R.string.end_t) + " ";
            endText += "00:00";
            holder.endText.setText(endText);
            // getDay() must be a numeric string counted from 0 = Sunday; adding 1 gives the
            // Calendar constant, so "0" becomes 1, SUNDAY.
            day = Integer.parseInt(items.get(position).getDay()) + 1;
            holder.dayText.setText(dayName(day));
        }
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(System.currentTimeMillis());
        // zero-based day of week, 0 = Sunday
        int currentDay = rightNow.get(Calendar.DAY_OF_WEEK) - 1;
        // Today is worked out in the device's default zone, not the saved user zone, and is
        // compared with the record's zero-based day.
        if (currentDay == Integer.parseInt(items.get(position).getDay())) {
            rowView.setAlpha(1f);
        } else {
            rowView.setAlpha(0.5f);
        }
        // A rising position (scrolling down) slides the row up from the bottom; otherwise it drops
        // down from the top.
        Animation animation = AnimationUtils.loadAnimation(this.context, (position > lastPosition) ?
                R.anim.up_from_bottom : R.anim.down_from_top);
        rowView.startAnimation(animation);
        lastPosition = position;
        return rowView;
    }


    /**
     * Returns null for the "-1" marker or any unparsable text. Otherwise seconds are scaled to
     * milliseconds, so "90" becomes 90000 ms. The "-1" check runs outside the try, so the argument
     * must be non-null.
     */
    private Calendar parseCalendar(String stimestamp) {
        if (stimestamp.equals("-1")) {
            return null;
        } else {
            try {
                long timeInMillis = Long.parseLong(stimestamp.trim()) * 1000L;
                Date date = new Date(timeInMillis);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
