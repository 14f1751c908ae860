/*
 * Dialog button handler that opens the system location source settings screen, started through the
 * host fragment, so the user can turn location on.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final WorkStatusFragment host;
    LocationSettingsListener(   WorkStatusFragment workstatusfragment)
    {
        host = workstatusfragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt){
        Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");

        host.startActivity(localIntent);
    }
}
