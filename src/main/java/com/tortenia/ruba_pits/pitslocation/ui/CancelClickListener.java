/*
 * Dialog button listener that only cancels the dialog it belongs to. The CustomerFragment it holds
 * is left untouched.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CustomerFragment owner;

    CancelClickListener(CustomerFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
