/*
 * Reacts to a calendar page change by taking the current page date from the static
 * CalendarFragment.calendarView and asking the fragment to load events for it.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;

import java.util.Date;

class CalendarPreviousPageListener implements OnCalendarPageChangeListener {

    final CalendarFragment fragment;

     CalendarPreviousPageListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange() {
        Date currentDate = CalendarFragment.calendarView.getCurrentPageDate().getTime();
        fragment.loadMonthEvents(currentDate);
    }
}
