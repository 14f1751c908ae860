/*
 * Keeps a FilterActivity reference. Because onDraw draws nothing, no divider line is painted,
 * while getItemOffsets inherited from DividerItemDecoration can still leave a gap of the divider's
 * size between items.
 */
package com.tortenia.ruba_pits.pitslocation.Filter;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider decoration for the filter list; its drawing hook is left empty.
 */
class FilterItemDecoration extends DividerItemDecoration {
    final FilterActivity activity;

    FilterItemDecoration(FilterActivity activity, Context context, int orientation) {
        super(context, orientation);
        this.activity = activity;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }
}
