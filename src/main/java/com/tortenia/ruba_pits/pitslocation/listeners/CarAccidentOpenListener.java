/*
 * Opens the accident screen for one report row, passing that report's accident and user
 * identifiers as extras, with the adapter supplying both the launching context and the report
 * list.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.ui.ActivityCarAccident;

class CarAccidentOpenListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final int position;

    CarAccidentOpenListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent carAccidentIntent = new Intent(this.adapter.context, ActivityCarAccident.class);
        // The report is looked up at click time, so the stored position must still be a valid
        // index into the adapter's list.
        ReportData report = this.adapter.reports.get(this.position);
        carAccidentIntent.putExtra("acc_id", report.getAccidentId());
        carAccidentIntent.putExtra("userid", report.getUserId());
        this.adapter.context.startActivity(carAccidentIntent);
    }
}
