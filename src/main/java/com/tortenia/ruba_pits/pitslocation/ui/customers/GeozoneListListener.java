package com.tortenia.ruba_pits.pitslocation.ui.customers;

import com.tortenia.ruba_pits.pitslocation.accident.ZoneInfo;
import com.tortenia.ruba_pits.pitslocation.api.AllZoneApi;

import java.util.ArrayList;

/**
 * Fills the screen's zone list once the zones arrive and shows them.
 */
class GeozoneListListener implements AllZoneApi.ZonesListener {
    final AddEditCustomersActivity activity;
    final ArrayList<ZoneInfo> zones;

    GeozoneListListener(AddEditCustomersActivity activity, ArrayList<ZoneInfo> zones) {
        this.activity = activity;
        this.zones = zones;
    }

    @Override
    public void onZonesLoaded(ArrayList<ZoneInfo> loaded) {
        zones.addAll(loaded);
        AddEditCustomersActivity.access$400(activity, zones);
    }
}
