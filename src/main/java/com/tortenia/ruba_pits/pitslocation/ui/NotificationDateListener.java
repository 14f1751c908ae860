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
     * i, i2 and i3 are year, zero-based month and day; the time part is midnight.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        fragment.setDate(new GregorianCalendar(i, i2, i3));
    }
}
