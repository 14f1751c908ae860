/*
 * Dialog button handler that asks the owning Menu_location to show its customer dialog, whichever
 * button index is clicked.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

class MenuActionClickListener implements DialogInterface.OnClickListener {
    final Menu_location menuLocation;

    MenuActionClickListener(final Menu_location menu_location) {
        this.menuLocation = menu_location;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        menuLocation.showCustomerDialog();
    }
}
