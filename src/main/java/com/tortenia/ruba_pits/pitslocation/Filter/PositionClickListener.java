/*
 * Ties one row position to its FilterAdapter, so a click flips that row's selection through
 * toggleSelection. The position is fixed when the listener is created and rebound on every
 * getView.
 */
package com.tortenia.ruba_pits.pitslocation.Filter;

import android.view.View;

/**
 * Click handling for a single filter row.
 */
class PositionClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int position;

    PositionClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleSelection(position);
    }
}
