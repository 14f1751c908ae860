package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a third party's car number as it is typed.
 */
class CarNumberWatcher implements TextWatcher {
    final ThirdSideAdapter adapter;
    final RecyclerView.ViewHolder holder;

    CarNumberWatcher(ThirdSideAdapter adapter, RecyclerView.ViewHolder holder) {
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
        if (position != RecyclerView.NO_POSITION && position < ThirdSideAdapter.sides.size()) {
            ThirdSideAdapter.sides.get(position).setCarNumber(s.toString());
        }
    }
}
