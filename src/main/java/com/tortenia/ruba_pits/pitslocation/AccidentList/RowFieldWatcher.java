package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Keeps what is typed into a field of a list row in that row's record, as it is typed: the common
 * part of the third-party and patient field watchers.
 */
abstract class RowFieldWatcher<T> implements TextWatcher {
    final RecyclerView.ViewHolder holder;

    RowFieldWatcher(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /** The adapter's records, one per row. */
    abstract List<T> rows();

    /** Writes the typed text into the row's record. */
    abstract void keep(T row, String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < rows().size()) {
            keep(rows().get(position), s.toString());
        }
    }
}
