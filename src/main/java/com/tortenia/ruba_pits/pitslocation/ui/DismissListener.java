/*
 * Dialog button handler that cancels the dialog it belongs to, for any button, and leaves the
 * owning fragment untouched.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final WorkStatusFragment owner;
    DismissListener(WorkStatusFragment workstatusfragment)
    {
        owner = workstatusfragment;
    }


    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt){
        paramDialogInterface.cancel();
    }
}
