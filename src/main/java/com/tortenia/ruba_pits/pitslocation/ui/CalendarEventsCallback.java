/*
 * Handles PersonalFetcher's reply to CalendarFragment's month request. It turns the tasks and
 * routes into calendar markers through the fragment, keeps both lists in the fragment's static
 * fields for later day lookups, and shows every marker on the calendar. An error text is shown as
 * a toast, and the progress and failure callbacks do nothing.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.applandeo.materialcalendarview.EventDay;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.TaskSummary;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.model.Route;
import com.tortenia.ruba_pits.pitslocation.accident.TripResult;

import java.util.ArrayList;
import java.util.List;

class CalendarEventsCallback implements ResponseCallback {
    final CalendarFragment fragment;

    CalendarEventsCallback(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onSuccess(Object result) {
        TripResult tripResult = (TripResult) result;
        ArrayList<TaskSummary> items = tripResult.getItems();
        ArrayList<Route> trips = tripResult.getTrips();
        if (tripResult != null) {
            List<EventDay> dayEvents = fragment.toDayEvents(items);
            List events = fragment.toRouteEvents(trips);
            CalendarFragment.taskList = items;
            CalendarFragment.routeList = trips;
            // Task markers are appended after the route markers, so one list holds both kinds for
            // setEvents.
            events.addAll(dayEvents);
            // The view is gone when the reply comes after the fragment's view was destroyed.
            if (CalendarFragment.calendarView != null) {
                CalendarFragment.calendarView.setEvents(events);
            }
        }
    }

    @Override
    public void onError(String s) {
        // Any exception from showing the toast is swallowed, so an error reply cannot crash the
        // screen.
        try {
            AppUtils.showToast(fragment.getContext(), fragment.getActivity(), s);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Object result) {
    }
}
