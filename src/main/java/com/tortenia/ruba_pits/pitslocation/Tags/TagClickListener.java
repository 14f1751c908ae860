/*
 * Handles a tap on a tag group chip: it flips the group's selection and then asks an open
 * FilterActivity to refresh its tags.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Filter.FilterActivity;

class TagClickListener implements View.OnClickListener {
    final TagsRecyclerAdapter adapter;
    final int position;

    TagClickListener(TagsRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TagRecord tag = adapter.tagGroups.get(position);
        if(tag.isSelected())
        {
            adapter.removeFilterTag(tag.getTitle());
        }

        tag.setSelected(!tag.isSelected());
        adapter.notifyDataSetChanged();

        try {
            // Any exception from this call is swallowed, including the case where getInstance
            // returns null.
            FilterActivity.getInstance().refreshTags();
        } catch (Exception e) {
            //whatever if filter isn't open
        }

    }
}
