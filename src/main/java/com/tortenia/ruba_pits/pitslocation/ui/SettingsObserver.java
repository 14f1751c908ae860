package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

/**
 * Watches the system settings while Menu runs and logs the power-saving state when they change,
 * since power saving holds back location updates.
 */
class SettingsObserver extends ContentObserver {
    final Menu menu;

    SettingsObserver(Menu menu, Handler handler) {
        super(handler);
        this.menu = menu;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        PowerManager powerManager = (PowerManager) menu.getSystemService(Context.POWER_SERVICE);
        Log.d("TAG", "onChange: " + Settings.System.getString(menu.getContentResolver(), "low_power")
                + " power save: " + (powerManager != null && powerManager.isPowerSaveMode()));
    }
}
