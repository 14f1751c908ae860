/*
 * Dialog button handler that cancels its dialog and then calls the activity's filterAdapter.filter
 * with an empty query; it ignores the button index.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {
    final ActivityReportAccident activity;

    ClearDialogListener(ActivityReportAccident activityReportAccident) {
        activity = activityReportAccident;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.filterAdapter.filter("");
    }
}
