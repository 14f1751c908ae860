package com.tortenia.ruba_pits.pitslocation.ui;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the report screen's timer: rechecks on the main thread whether a location fix is
 * there.
 */
class RefreshTask extends TimerTask {
    final ActivityReport activity;
    final Handler handler;

    RefreshTask(ActivityReport activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(activity::checkLocationError);
    }
}
