/*
 * Passes the date chosen in the fragment's DatePickerDialog on to NotificationFragment.setDate.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class NotificationDateListener implements DatePickerDialog.OnDateSetListener {
    final NotificationFragment fragment;

    NotificationDateListener(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    /**
     * month is zero-based; the time part is midnight.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Because the time is midnight, picking today gives a moment already past, so setDate
        // accepts it; setDate refuses any later day.
        fragment.setDate(new GregorianCalendar(year, month, dayOfMonth));
    }
}
