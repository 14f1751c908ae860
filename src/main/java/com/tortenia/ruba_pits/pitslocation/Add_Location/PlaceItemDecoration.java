/*
 * Divider decoration for the Place list whose onDraw has an empty body, so no divider line is
 * painted. The inherited item offsets of DividerItemDecoration still space the rows.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

class PlaceItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    final Place place;

    PlaceItemDecoration(Place place, Context context, int dimension) {
        super(context, dimension);
        this.place = place;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    }
}
