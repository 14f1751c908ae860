/*
 * A divider decoration whose onDraw is empty, so no divider line is painted, while the inherited
 * item offsets still reserve the divider's space between rows.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

class NoOpItemDecoration extends DividerItemDecoration {
    final CustomerFragment host;

    NoOpItemDecoration(CustomerFragment customerFragment, Context context, int orientation) {
        super(context, orientation);
        host = customerFragment;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    }
}
