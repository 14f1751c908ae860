/*
 * Item-click handler for the Place type list. The tapped entry of place.tagsList writes its name
 * into typeText, clears that field's error, hides typeSelectLayout and becomes classificationId.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.view.View;
import android.widget.AdapterView;


class PlaceSelectListener implements AdapterView.OnItemClickListener {
    final Place place;

    PlaceSelectListener(Place place) {
        this.place = place;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes place.tagsList, which the type adapter filters in place.
        this.place.typeText.setText(this.place.tagsList.get(i).getName());
        this.place.typeText.setError(null);
        this.place.typeSelectLayout.setVisibility(View.GONE);
        this.place.classificationId = this.place.tagsList.get(i).getId();
        // storeFieldValue receives the same entry's type together with its id.
        this.place.storeFieldValue(this.place.tagsList.get(i).getType(), this.place.tagsList.get(i).getId());
    }
}
