/*
 * Delivers a list of CustomerItem objects to an implementer through onRoutesLoaded.
 */
package com.tortenia.ruba_pits.pitslocation.events.route;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

public interface RoutesCallback {
    void onRoutesLoaded(ArrayList<CustomerItem> routelist);
}
