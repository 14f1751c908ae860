/*
 * Positive-button handler of DialogGPS that opens the system location settings. It then finishes
 * DialogGPS, so returning from settings does not show the empty activity.
 */
package com.tortenia.ruba_pits.pitslocation.Alarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final DialogGPS dialog;

    OpenLocationSettingsListener(final DialogGPS dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent gpsSettings =
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        dialog.startActivity(gpsSettings);
        dialog.finish();
    }
}
