/*
 * Dialog button handler that empties the customer list. It filters the current adapter with an
 * empty query, installs a new empty PlaceAdapter on customerList, and then cancels the dialog.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

import com.tortenia.ruba_pits.pitslocation.PlaceAdapter;

import java.util.ArrayList;

class ResetListClickListener implements DialogInterface.OnClickListener {
    final Menu_location menuLocation;

    ResetListClickListener(final Menu_location menu_location) {
        this.menuLocation = menu_location;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        menuLocation.customerAdapter.filter("");
        // The new adapter is stored back in customerAdapter, so later filter calls reach the list
        // that is now shown.
        menuLocation.customerAdapter = new PlaceAdapter(menuLocation.getApplicationContext(), new ArrayList(), 0);
        menuLocation.customerList.setAdapter(menuLocation.customerAdapter);
        dialogInterface.cancel();
    }
}
