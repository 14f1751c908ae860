package com.tortenia.ruba_pits.pitslocation.ui;

import android.os.CountDownTimer;

class ResendCountdownTimer extends CountDownTimer {
    final ActivityReportAccident activity;

    ResendCountdownTimer(ActivityReportAccident activityReportAccident, long j, long j2) {
        super(j, j2);
        activity = activityReportAccident;
    }

    @Override
    public void onTick(long j) {
        // Shows whole seconds left, for example 4500 ms shows as 4.
        j /= 1000;
        activity.countText.setText(String.valueOf(j));
    }

    @Override
    public void onFinish() {
        activity.slidePanel.collapse();
        activity.countText.setText("");
        activity.fab.show();
        activity.sendReport(false, false);
    }
}
