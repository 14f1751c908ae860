package com.tortenia.ruba_pits.pitslocation.ui;

import com.applandeo.materialcalendarview.c.h_2;

import java.util.Date;

/**
 * Same handling as CalendarPageDateListener, for the calendar's other page-change callback.
 */
class CalendarPageDateListener2 implements h_2 {

    final CalendarFragment fragment;

     CalendarPageDateListener2(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Depends on the static CalendarFragment.calendarView being initialized before this runs.
        Date currentDate = CalendarFragment.calendarView.getCurrentPageDate().getTime();
        fragment.getCurrentMonthRecords(currentDate);
    }
}
