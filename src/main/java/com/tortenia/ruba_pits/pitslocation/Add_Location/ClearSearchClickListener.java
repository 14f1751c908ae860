/*
 * Dialog button handler that cancels its dialog and then calls filter with an empty query string
 * on the customerAdapter of the Menu_location screen.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

class ClearSearchClickListener implements DialogInterface.OnClickListener {
    final Menu_location menuLocation;

    ClearSearchClickListener(final Menu_location menu_location) {
        this.menuLocation = menu_location;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.menuLocation.customerAdapter.filter("");
    }
}
