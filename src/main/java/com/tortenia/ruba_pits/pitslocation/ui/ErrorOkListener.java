package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

/** OK on the error dialog: closes it. */
class ErrorOkListener implements DialogInterface.OnClickListener {
    final Menu menu;

    ErrorOkListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
