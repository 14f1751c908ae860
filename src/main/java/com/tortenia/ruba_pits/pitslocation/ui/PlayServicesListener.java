/*
 * Completion listener for a Google Play Services Task<Void> tied to MainActivity; a successful
 * task writes one debug log line, and a failed task produces no output.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class PlayServicesListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    PlayServicesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("MainActivity ", "onComplete: Play Services OKAY");
        }
    }
}
