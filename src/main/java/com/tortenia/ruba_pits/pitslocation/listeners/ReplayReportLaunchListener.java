/*
 * Launches the replay screen for a clicked report, passing the report and its offline flag as
 * extras. Before launching, it copies the report's stored data into its replay data.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Replay_Report;

class ReplayReportLaunchListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final int position;

    ReplayReportLaunchListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent(this.adapter.context, Replay_Report.class);
            ReportData report = this.adapter.reports.get(this.position);
            (this.adapter.reports.get(this.position)).setReplayData((this.adapter.reports.get(this.position)).getStoredData());
            intent.putExtra("report", report);
            intent.putExtra("offline", (this.adapter.reports.get(this.position)).isOffline());
            this.adapter.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
