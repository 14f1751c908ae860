/*
 * Click handler that hands the captured row position to the adapter's openTask, leaving all
 * handling of the task to the adapter.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.view.View;

class PositionSecondActionClickListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final int position;

    PositionSecondActionClickListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.openTask(this.position);
    }
}
