/*
 * Remembers the tapped row and marks the exit date as the one being picked, clearing the enter
 * flag so applyDate writes only that field, then opens the adapter's date picker.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.view.View;

class ExitDateClickListener implements View.OnClickListener {

    final HospitalEntryAdapter adapter;
    final int position;

    ExitDateClickListener(HospitalEntryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.pickingExit = true;
        adapter.pickingEnter = false;
        adapter.selectedPosition = position;
        adapter.showDatePicker();
    }
}
