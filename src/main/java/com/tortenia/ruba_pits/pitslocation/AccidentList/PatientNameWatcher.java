package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a patient's name as it is typed.
 */
class PatientNameWatcher implements TextWatcher {
    final HospitalEntryAdapter adapter;
    final RecyclerView.ViewHolder holder;

    PatientNameWatcher(HospitalEntryAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < HospitalEntryAdapter.entries.size()) {
            HospitalEntryAdapter.entries.get(position).setPatientsName(s.toString());
        }
    }
}
