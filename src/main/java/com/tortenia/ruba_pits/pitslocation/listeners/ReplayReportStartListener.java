/*
 * Opens the replay screen for the report at the captured row position, attaching the report and
 * its offline flag. First, the report's stored data is copied into its replay data.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Replay_Report;

class ReplayReportStartListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final int position;

    ReplayReportStartListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        try {
            Intent replayIntent = new Intent(this.adapter.context, Replay_Report.class);
            ReportData report = this.adapter.reports.get(this.position);
            (this.adapter.reports.get(this.position)).setReplayData((this.adapter.reports.get(this.position)).getStoredData());
            replayIntent.putExtra("report", report);
            replayIntent.putExtra("offline", (this.adapter.reports.get(this.position)).isOffline());
            this.adapter.context.startActivity(replayIntent);
        } catch (Exception e) {
        }
    }
}
