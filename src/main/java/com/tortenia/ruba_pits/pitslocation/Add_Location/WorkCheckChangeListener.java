/*
 * Watches the place screen's noLocationBox and shows a confirm AlertDialog whenever the box
 * becomes checked. The OK button keeps the tick through ConfirmCheckListener, and Cancel removes
 * it through CancelCheckListener.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.tortenia.ruba_pits.pitslocation.R;

class WorkCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Place place;

    WorkCheckChangeListener(Place place) {
        this.place = place;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This reads the box's state, not the isChecked argument. When Cancel unchecks the box the
        // listener fires again, but no dialog opens. When OK calls setChecked(true) the state does
        // not change, so it does not fire.
        if (this.place.noLocationBox.isChecked()) {
            AlertDialog.Builder createWorkCheckConfirmDialog = new AlertDialog.Builder(this.place);
            createWorkCheckConfirmDialog.setTitle(this.place.getString(R.string.str13));
            createWorkCheckConfirmDialog.setMessage(this.place.getString(R.string.msg_confirm));
            createWorkCheckConfirmDialog.setPositiveButton(this.place.getString(R.string.ok), new ConfirmCheckListener(this));
            createWorkCheckConfirmDialog.setNegativeButton(this.place.getString(R.string.Cancel), new CancelCheckListener(this));
            createWorkCheckConfirmDialog.create().show();
        }
    }
}
