/*
 * Dialog button handler that simply dismisses the dialog whichever button was pressed; the stored
 * adapter is never read.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ChatAdapter owner;

    DismissDialogListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
