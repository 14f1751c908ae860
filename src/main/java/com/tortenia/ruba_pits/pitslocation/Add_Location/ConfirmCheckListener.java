/*
 * Handles the positive button of the confirm dialog that WorkCheckChangeListener shows. It sets
 * the parent place's noLocationBox to checked, so the user's tick stays.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.DialogInterface;

class ConfirmCheckListener implements DialogInterface.OnClickListener {
    final WorkCheckChangeListener parent;

    ConfirmCheckListener(WorkCheckChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.place.noLocationBox.setChecked(true);
    }
}
