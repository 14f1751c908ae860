package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;

import c.c.b.a.g.d_2;
import c.c.b.a.g.i;

/**
 * Completion listener that only logs when the Play Services task reports success; nothing else
 * happens on failure.
 */
class PlayServicesListener implements d_2<Void> {
    final MainActivity activity;

    PlayServicesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i<Void> task) {
        if (task.e()) {
            Log.d("MainActivity ", "onComplete: Play Services OKAY");
        }
    }
}
