/*
 * Forwards a checkbox click on a list row to the adapter, which toggles selection for the row
 * position captured when the listener was made.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final ReportAdapter.ViewHolder holder;
    final int position;

    CheckBoxClickListener(ReportAdapter adapter, ReportAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        this.holder.checkbox.isChecked();
        // Selection state lives in the adapter; only the stored position is passed on.
        this.adapter.toggleItemSelection(this.position);
    }
}
