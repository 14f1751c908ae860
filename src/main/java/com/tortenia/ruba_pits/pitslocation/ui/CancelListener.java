/*
 * Dialog button handler that cancels its dialog whichever button was pressed, so any cancel
 * listener set on that dialog runs too.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final WorkStatusFragment owner;
    CancelListener(   WorkStatusFragment workstatusfragment)
    {
        owner = workstatusfragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int whichButton){
        dialog.cancel();
    }
}
