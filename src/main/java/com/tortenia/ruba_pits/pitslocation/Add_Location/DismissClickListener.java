/*
 * Dialog button handler for the Place screen that closes the dialog it was clicked in by
 * dismissing it.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final Place place;

    DismissClickListener(Place place) {
        this.place = place;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
