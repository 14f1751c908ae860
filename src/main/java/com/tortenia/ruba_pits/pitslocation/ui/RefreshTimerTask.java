package com.tortenia.ruba_pits.pitslocation.ui;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the accident report screen's timer: refreshes the tracking indicator on the main
 * thread.
 */
class RefreshTimerTask extends TimerTask {
    final ActivityReportAccident activity;
    final Handler handler;

    RefreshTimerTask(ActivityReportAccident activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(activity::updateTrackingIndicator);
    }
}
