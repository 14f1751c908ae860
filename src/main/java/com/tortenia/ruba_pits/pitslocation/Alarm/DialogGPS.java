package com.tortenia.ruba_pits.pitslocation.Alarm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.n;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Clear activity that shows a GPS prompt and opens settings or closes.
 */
public class DialogGPS extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        n.a_2 builder = new n.a_2(this);
        builder.b(this.getResources().getString(R.string.str6));
        builder.a(this.getResources().getString(R.string.str7));
        builder.c(this.getResources().getString(R.string.ok),
                new OpenLocationSettingsListener(this));
        builder.b(this.getResources().getString(R.string.Cancel),
                new ExitDialogListener(this));
        Dialog dialog = builder.a();
        // Tapping outside does not close it, so the activity cannot be left open with no dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
