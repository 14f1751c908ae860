/*
 * Remembers the tapped row and marks the enter date as the one being picked, clearing the exit
 * flag so applyDate writes only that field, then opens the adapter's date picker.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.view.View;

class EnterDateClickListener implements View.OnClickListener {

    final HospitalEntryAdapter adapter;
    final int position;

    EnterDateClickListener(HospitalEntryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.pickingExit = false;
        adapter.pickingEnter = true;
        adapter.selectedPosition = position;
        adapter.showDatePicker();
    }
}
