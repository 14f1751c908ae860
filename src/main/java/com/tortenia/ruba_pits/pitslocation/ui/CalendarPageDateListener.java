package com.tortenia.ruba_pits.pitslocation.ui;

import com.applandeo.materialcalendarview.c.h_2;

import java.util.Date;

/**
 * Reloads records for the month now shown whenever the calendar page changes.
 */
class CalendarPageDateListener implements h_2 {

    final CalendarFragment fragment;

     CalendarPageDateListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Reads the shared static calendarView, which must be set before the first page change.
        Date currentDate = CalendarFragment.calendarView.getCurrentPageDate().getTime();
        fragment.getCurrentMonthRecords(currentDate);
    }
}
