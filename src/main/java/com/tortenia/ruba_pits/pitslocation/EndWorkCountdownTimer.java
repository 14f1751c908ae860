package com.tortenia.ruba_pits.pitslocation;

import android.os.CountDownTimer;

import com.tortenia.ruba_pits.pitslocation.database.TaskDao;

import java.util.Locale;

/**
 * The outside-area countdown of AlarmEndActivity_customer: shows the time left (mm:ss) after the
 * warning text, then ends the work and closes the alarm; with tasks still undone the alarm stays
 * with its error, as AlarmEndActivity does.
 */
class EndWorkCountdownTimer extends CountDownTimer {
    final AlarmEndActivity_customer activity;

    EndWorkCountdownTimer(AlarmEndActivity_customer activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        activity.timerView.setText(activity.workStopMessage + " "
                + String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        activity.endWork();
        if (TaskDao.getInstance(activity).countUndoneTasks() == 0) {
            activity.finish();
        }
    }
}
