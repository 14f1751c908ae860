/*
 * Timer task that, when it runs, cancels the owning fragment's refresh timer, so no more of its
 * tasks run, and cancels its wait dialog.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import java.util.TimerTask;

class StopTimersTask extends TimerTask {
    final WorkStatusFragment owner;

    StopTimersTask(WorkStatusFragment workstatusfragment)
    {
        owner = workstatusfragment;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void run() {
        owner.refreshTimer.cancel();
        owner.waitDialog.cancel();
    }
}
