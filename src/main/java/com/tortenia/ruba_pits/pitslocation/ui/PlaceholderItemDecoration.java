/*
 * A DividerItemDecoration with an empty onDraw: it paints no divider line, but its inherited item
 * offsets still leave divider-sized gaps between the list's rows.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

class PlaceholderItemDecoration extends DividerItemDecoration {
    final CustomerFragment host;

    PlaceholderItemDecoration(CustomerFragment customerFragment, Context context, int orientation) {
        super(context, orientation);
        host = customerFragment;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    }
}
