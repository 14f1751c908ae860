/*
 * Applies a confirmed vacation toggle. Starting stores holiday "1", track "0" and status "3" with
 * an asynchronous apply and stops tracking on a running LocationService; ending stores holiday "0"
 * with a synchronous commit and resets the alarm when userType contains "1". Each path first
 * records a trip event and finally refreshes the fragment's labels.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;

class HolidayConfirmListener implements DialogInterface.OnClickListener {

    final VacationFragment fragment;

    final boolean startHoliday;

    final android.content.SharedPreferences.Editor editPrefs;

     HolidayConfirmListener(VacationFragment fragment, boolean startHoliday, android.content.SharedPreferences.Editor prefsEditor) {
        this.fragment = fragment;
        this.startHoliday = startHoliday;
        editPrefs = prefsEditor;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if(startHoliday) {
            // The event is recorded before holiday is written, so sendTripEvent's holiday check
            // still sees the previous stored value.
            fragment.sendTripEvent("11");
            // put holiday mode on and stop tracking
            editPrefs.putString("holiday","1");
            editPrefs.putString("track","0");
            editPrefs.putString("status","3");
            editPrefs.apply();
            if(AppUtils.isServiceRunning(fragment.getContext())){
                LocationService service=LocationService.getInstance();
                if(service != null)
                    service.stopTracking();
            }

        }
        else{
            fragment.sendTripEvent("12");
            editPrefs.putString("holiday","0");
            editPrefs.commit();
            if(fragment.userType.contains("1"))
                AppUtils.resetAlarm(fragment.getContext());
        }
        fragment.refreshVacationState();
    }
}
