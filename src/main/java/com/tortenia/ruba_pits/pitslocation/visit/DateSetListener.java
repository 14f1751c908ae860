/*
 * Forwards a date picked in a DatePickerDialog to TripsFragment.setDate as a Calendar set to
 * midnight of that day.
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener
{
    final TripsFragment fragment;

    DateSetListener(TripsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based, which matches what GregorianCalendar expects, so it is
        // passed through unchanged.
        Calendar cal=new GregorianCalendar(year, month, day);
        fragment.setDate(cal);
    }


}
