package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

/**
 * The cancel button of Place's call/message dialog: closes the dialog.
 */
class CancelButtonListener implements DialogInterface.OnClickListener {
    final Place place;

    CancelButtonListener(Place place) {
        this.place = place;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
