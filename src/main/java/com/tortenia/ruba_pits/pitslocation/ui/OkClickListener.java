/*
 * Dialog button listener that calls CustomerFragment's checkOut on every click, whatever button id
 * it receives.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final CustomerFragment owner;

    OkClickListener(CustomerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.checkOut();
    }
}
