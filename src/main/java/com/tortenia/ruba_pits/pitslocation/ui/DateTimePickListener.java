/*
 * Dialog button handler that reads the chosen date and time from a DatePicker and a TimePicker and
 * hands them to the activity as one calendar through setReportDate.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.GregorianCalendar;

class DateTimePickListener implements DialogInterface.OnClickListener {
    final DatePicker datePicker;
    final ActivityReportAccident activity;
    final TimePicker timePicker;

    DateTimePickListener(ActivityReportAccident activityReportAccident, DatePicker datePicker, TimePicker timePicker) {
        activity = activityReportAccident;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // DatePicker months start at zero, as GregorianCalendar months do, so getMonth() passes
        // straight through. getCurrentHour runs from 0 to 23, and seconds stay zero. For the third
        // month at 2:30 pm this gives month 2, hour 14, minute 30.
        activity.setReportDate(new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour().intValue(), timePicker.getCurrentMinute().intValue()));
    }
}
