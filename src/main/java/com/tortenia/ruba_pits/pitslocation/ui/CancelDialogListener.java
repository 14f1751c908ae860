/*
 * Dialog button handler for ActivityReportAccident that only cancels the dialog it belongs to; it
 * ignores the button index.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ActivityReportAccident activity;

    CancelDialogListener(ActivityReportAccident activityReportAccident) {
        activity = activityReportAccident;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
