/*
 * Opens the location menu screen for a clicked report, sending the report itself with a type extra
 * of "report". Nothing opens when the adapter is read-only or the report has no location.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Add_Location.Menu_location;

class MenuLocationReportListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final int position;

    MenuLocationReportListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent menuIntent = new Intent(this.adapter.context, Menu_location.class);
        ReportData report = this.adapter.reports.get(this.position);
        // Both ids must be "0" to skip, so location "0" with sub-location "5" still opens the
        // menu.
        if ((report.getLocationId().equals("0") && report.getSubLocationId().equals("0")) || this.adapter.readOnly) {
            return;
        }
        menuIntent.putExtra("report", report);
        menuIntent.putExtra("type", "report");
        this.adapter.context.startActivity(menuIntent);
    }
}
