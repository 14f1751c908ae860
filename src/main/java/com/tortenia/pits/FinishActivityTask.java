package com.tortenia.pits;

/**
 * Delayed task that closes the alert screen after its timeout.
 */
class FinishActivityTask implements Runnable {
    final AlarmCustomerLocation activity;

    FinishActivityTask(AlarmCustomerLocation alarmCustomerLocation) {
        activity = alarmCustomerLocation;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
