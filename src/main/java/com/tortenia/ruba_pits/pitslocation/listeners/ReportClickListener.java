package com.tortenia.ruba_pits.pitslocation.listeners;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.visit.TripsFragment;

/**
 * Selects the clicked row's trip on the trips map of the shown TripsFragment.
 */
class ReportClickListener implements View.OnClickListener {
    final TripReportAdapter adapter;
    final int position;

    ReportClickListener(TripReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TripsFragment fragment = TripsFragment.getCurrent();
        if (fragment != null) {
            fragment.showTrip(adapter.trips.get(position).getTrip());
        }
    }
}
