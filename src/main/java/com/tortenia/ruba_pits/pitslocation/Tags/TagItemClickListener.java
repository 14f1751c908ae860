/*
 * Flips the selection of the TagRecord at a fixed position in a TagItemsAdapter and redraws the
 * list.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {
    final TagItemsAdapter adapter;
    final int position;

    TagItemClickListener(TagItemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        TagRecord tag = adapter.tagRecords.get(position);
        tag.setSelected(!tag.isSelected());
        adapter.notifyDataSetChanged();
    }
}
