/*
 * Handles a dialog button press by asking the adapter to submit a skip report for the held report,
 * using the reason and report type captured when the dialog was built.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ReportAdapter adapter;
    final ReportData report;
    final String reason;
    final String reportType;

    ConfirmClickListener(ReportAdapter adapter, ReportData report, String reason, String reportType) {
        this.adapter = adapter;
        this.report = report;
        this.reason = reason;
        this.reportType = reportType;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so any button this listener is attached to submits the
        // report.
        this.adapter.submitSkipReport(this.report.getReportId(), this.reason, this.reportType, true, this.report.getLocationId(), this.report.getLocationId(), this.report.getStatus());
    }
}
