/*
 * Dialog button handler that starts a VIEW intent with a geo: URI built from the stored latitude
 * and longitude of the Menu_location screen, so an app that handles that scheme shows the point.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

class OpenMapClickListener implements DialogInterface.OnClickListener {
    final Menu_location menuLocation;

    OpenMapClickListener(final Menu_location menu_location) {
        this.menuLocation = menu_location;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Locale.ENGLISH keeps a dot as the decimal separator in any device locale. For 12.5 and
        // -69.9 the URI is geo:12.500000,-69.900000?q=12.5,-69.9.
        String format = String.format(Locale.ENGLISH, "geo:%f,%f", new Object[]{this.menuLocation.latitude, this.menuLocation.longitude}) + "?q=" + String.valueOf(this.menuLocation.latitude) + "," + String.valueOf(this.menuLocation.longitude);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(format));
        this.menuLocation.startActivity(intent);
    }
}
