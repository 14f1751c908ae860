/*
 * Neutral-button handler of DialogGPS that cancels the dialog and finishes the host activity, so
 * no empty transparent screen remains.
 */
package com.tortenia.ruba_pits.pitslocation.Alarm;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final DialogGPS dialog;

    ExitDialogListener(final DialogGPS dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        dialog.finish();
    }
}
