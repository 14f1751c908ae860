/*
 * On every calendar page change, reads the shown page's date from the fragment's static
 * calendarView, which must already be set, and passes it to loadMonthEvents.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;

import java.util.Date;

class CalendarPageDateListener implements OnCalendarPageChangeListener {

    final CalendarFragment fragment;

     CalendarPageDateListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange() {
        Date currentDate = CalendarFragment.calendarView.getCurrentPageDate().getTime();
        fragment.loadMonthEvents(currentDate);
    }
}
