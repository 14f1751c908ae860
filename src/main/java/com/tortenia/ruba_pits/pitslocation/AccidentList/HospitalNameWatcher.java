package com.tortenia.ruba_pits.pitslocation.AccidentList;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentPatient;

import java.util.List;

/**
 * Keeps a patient's hospital as it is typed.
 */
class HospitalNameWatcher extends RowFieldWatcher<AccidentPatient> {
    HospitalNameWatcher(HospitalEntryAdapter adapter, RecyclerView.ViewHolder holder) {
        super(holder);
    }

    @Override
    List<AccidentPatient> rows() {
        return HospitalEntryAdapter.entries;
    }

    @Override
    void keep(AccidentPatient entry, String text) {
        entry.setHospitalName(text);
    }
}
