/*
 * Handles Cancel in the vacation confirmation dialog: when the dialog offered to start a holiday
 * and the fragment's userType contains "1", it resets the alarm through AppUtils, then cancels the
 * dialog.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

class HolidayCancelListener implements DialogInterface.OnClickListener {

    final VacationFragment fragment;

    final boolean startHoliday;

     HolidayCancelListener(VacationFragment fragment, boolean startHoliday) {
        this.fragment = fragment;
        this.startHoliday = startHoliday;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if(startHoliday && fragment.userType.contains("1"))
            AppUtils.resetAlarm(fragment.getContext());
        dialog.cancel();
    }
}
