package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

/** Cancel on the leave-the-accident-page dialog: stays on the page. */
class ErrorBackCancelListener implements DialogInterface.OnClickListener {
    final Menu menu;

    ErrorBackCancelListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
