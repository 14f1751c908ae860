/*
 * Click handler that asks the adapter to toggle the skip state of the row at the position captured
 * when the listener was made.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.view.View;

class PositionActionClickListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final int position;

    PositionActionClickListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.toggleSkip(this.position);
    }
}
