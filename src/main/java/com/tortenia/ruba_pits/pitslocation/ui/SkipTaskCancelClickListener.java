/*
 * Cancels the dialog for whichever button was pressed.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;

class SkipTaskCancelClickListener implements DialogInterface.OnClickListener {
    final ActivitySkipTask task;
    SkipTaskCancelClickListener(   ActivitySkipTask activityskipTask1)
    {
        task = activityskipTask1;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // cancel() also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
