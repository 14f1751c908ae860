package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.view.View;
import android.widget.AdapterView;

import com.tortenia.ruba_pits.pitslocation.model.ReportType;

/**
 * Fills the type field from the tapped row and hides the type list.
 */
class PlaceSelectListener implements AdapterView.OnItemClickListener {
    final Place place;

    PlaceSelectListener(Place place) {
        this.place = place;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes place.types, so the list rows must be in the same order as types.
        this.place.typeInput.setText(((ReportType) this.place.types.get(i)).getName());
        // Clears any earlier validation error now that a type is chosen.
        this.place.typeInput.setError(null);
        this.place.typeList.setVisibility(View.GONE);
        this.place.selectedTypeId = ((ReportType) this.place.types.get(i)).getId();
        this.place.onTypeSelected(((ReportType) this.place.types.get(i)).getType(), ((ReportType) this.place.types.get(i)).getId());
    }
}
