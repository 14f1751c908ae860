/*
 * Handles the negative button of the confirm dialog that WorkCheckChangeListener shows. It
 * unchecks the noLocationBox of the parent's place, which undoes the user's tick.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

class CancelCheckListener implements DialogInterface.OnClickListener {
    final WorkCheckChangeListener parent;

    CancelCheckListener(WorkCheckChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.place.noLocationBox.setChecked(false);
    }
}
