/*
 * IntentService started wakefully by AlarmReceiver, which handles each intent on its worker
 * thread.
 */
package com.tortenia.ruba_pits.pitslocation.Alarm;

import android.app.IntentService;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

public class SchedulingService extends IntentService implements Schedulable {

    public SchedulingService() {
        super("SchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(System.currentTimeMillis());
        // This must run for every intent, or the wake lock that startWakefulService took stays
        // held.
        androidx.legacy.content.WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

}
