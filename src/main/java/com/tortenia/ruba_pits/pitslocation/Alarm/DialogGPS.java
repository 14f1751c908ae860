/*
 * Transparent activity that shows a non-cancellable AlertDialog asking the user to turn on
 * location. AlarmReceiver starts it as a new task. OK opens the system location settings and
 * Cancel closes the dialog, and both buttons finish the activity.
 */
package com.tortenia.ruba_pits.pitslocation.Alarm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.tortenia.ruba_pits.pitslocation.R;

public class DialogGPS extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the dialog shows over whatever screen is
        // underneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.str6));
        builder.setMessage(this.getResources().getString(R.string.str7));
        builder.setPositiveButton(this.getResources().getString(R.string.ok),
                new OpenLocationSettingsListener(this));
        builder.setNeutralButton(this.getResources().getString(R.string.Cancel),
                new ExitDialogListener(this));
        Dialog dialog = builder.create();
        // Tapping outside or pressing back does not close it, so the activity cannot be left open with no dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
