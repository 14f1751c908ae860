package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

/**
 * Passes the picked day to the fragment as a calendar at local midnight. The month is zero-based,
 * as DatePicker supplies it.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final SalesFragment fragment;

    DateSetListener(SalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        fragment.applyDate(new GregorianCalendar(year, month, day));
    }
}
