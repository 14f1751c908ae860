/*
 * Builds a calendar from the date and time pickers when a dialog button is clicked and hands it to
 * the report screen.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.GregorianCalendar;

class DateTimeDialogListener implements DialogInterface.OnClickListener {
    final ActivityReport report;
    final DatePicker datePicker;
    final TimePicker timePicker;

    DateTimeDialogListener(ActivityReport report, DatePicker datePicker, TimePicker timePicker) {
        this.report = report;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // DatePicker months are zero-based like GregorianCalendar's, so the month passes through
        // unchanged, and seconds are left at zero.
        GregorianCalendar selected = new GregorianCalendar(datePicker.getYear(),
                datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        report.setDateFromCalendar(selected);
    }
}
