/*
 * Toggles the field at a fixed adapter position when its row's name text is tapped.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import android.view.View;

class FieldClickListener implements View.OnClickListener {
    final FieldsAdapter adapter;
    final int position;

    FieldClickListener(FieldsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleSelection(position);


    }
}
