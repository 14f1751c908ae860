package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final ActivitySkipTask task;
    CancelClickListener2(   ActivitySkipTask activityskipTask1)
    {
        task = activityskipTask1;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
