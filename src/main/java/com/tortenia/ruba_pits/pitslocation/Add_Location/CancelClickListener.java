/*
 * Dialog button handler that cancels the dialog it was clicked in and makes no other change to the
 * Menu_location screen.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Menu_location menuLocation;

    CancelClickListener(final Menu_location menu_location) {
        this.menuLocation = menu_location;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
