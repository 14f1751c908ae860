/*
 * Opens a map at the clicked report's coordinates, finding the report in the adapter's list by the
 * position captured at bind time and using the adapter's context.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

class LocationNavigateListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final int position;

    LocationNavigateListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        ReportData report = this.adapter.reports.get(this.position);
        AppUtils.openMap(report.getLatitude(), report.getLongitude(), this.adapter.context);
    }
}
