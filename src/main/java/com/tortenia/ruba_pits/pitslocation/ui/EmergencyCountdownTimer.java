package com.tortenia.ruba_pits.pitslocation.ui;

import android.os.CountDownTimer;

/**
 * The emergency button's countdown on the report screen: shows the seconds left, then closes the
 * panel and sends the emergency location message.
 */
class EmergencyCountdownTimer extends CountDownTimer {
    final ActivityReport activity;

    EmergencyCountdownTimer(ActivityReport activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.countText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.slidingPanel.collapse();
        activity.countText.setText("");
        activity.fab.show();
        activity.sendMessage(false, false);
    }
}
