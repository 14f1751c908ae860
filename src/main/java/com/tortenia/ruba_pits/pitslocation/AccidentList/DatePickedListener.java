/*
 * Turns the year, zero-based month and day chosen in a DatePickerDialog into a GregorianCalendar
 * and passes it to HospitalEntryAdapter.applyDate, which uses its picking flags to decide whether
 * the date becomes an enter or an exit date.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final HospitalEntryAdapter adapter;

    DatePickedListener(HospitalEntryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        adapter.applyDate(calendar);
    }
}
