package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

/** OK on the leave-the-accident-page dialog: leaves the app screen. */
class ErrorBackOkListener implements DialogInterface.OnClickListener {
    final Menu menu;

    ErrorBackOkListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        menu.finish();
    }
}
