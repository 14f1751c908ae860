/*
 * Countdown for the accident report screen that shows the seconds left in countText. Once time
 * runs out without cancel(), it collapses the slide panel, clears the count, shows fab and calls
 * sendReport(false, false).
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.os.CountDownTimer;

class ResendCountdownTimer extends CountDownTimer {
    final ActivityReportAccident activity;

    ResendCountdownTimer(ActivityReportAccident activityReportAccident, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activityReportAccident;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms shows 4.
        millisUntilFinished /= 1000;
        activity.countText.setText(String.valueOf(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.slidePanel.collapse();
        activity.countText.setText("");
        activity.fab.show();
        activity.sendReport(false, false);
    }
}
