package com.tortenia.ruba_pits.pitslocation.listeners;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.visit.VisitFragment2;

/**
 * Selects the clicked row's trip on the trips map of the shown VisitFragment2.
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
        VisitFragment2 fragment = VisitFragment2.getCurrent();
        if (fragment != null) {
            fragment.showTrip(adapter.trips.get(position).getTrip());
        }
    }
}
