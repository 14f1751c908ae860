package com.tortenia.ruba_pits.pitslocation.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

/**
 * After a reboot the work-schedule alarm is set again. Enabled by AlarmReceiver.scheduleNextAlarm
 * (off in the manifest until a schedule exists).
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AppUtils.resetAlarm(context);
        }
    }
}
