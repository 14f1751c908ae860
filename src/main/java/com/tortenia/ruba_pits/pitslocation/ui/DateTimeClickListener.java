/*
 * Dialog button handler that reads the chosen date and time from a date picker and a time picker
 * and passes them to the task's updateDate as one calendar.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.GregorianCalendar;

class DateTimeClickListener implements DialogInterface.OnClickListener {
    final DatePicker datePicker;
    final TimePicker timePicker;
    final ActivitySkipTask task;
    DateTimeClickListener(  ActivitySkipTask activityskiptask1,   DatePicker  datepicker,  TimePicker  timepicker){
        task = activityskiptask1;
        datePicker=datepicker;
        timePicker=timepicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // DatePicker months count from zero, the same as GregorianCalendar, so getMonth is passed
        // on unchanged; seconds stay at zero.
        GregorianCalendar enddate = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker
                .getDayOfMonth(), timePicker.getCurrentHour().intValue(),
                timePicker.getCurrentMinute().intValue());
        task.updateDate(enddate);
    }
}
