/*
 * Subclassing TypeToken keeps ArrayList<CustomerItem> available at runtime, so Gson can build a
 * typed list. It holds the ReportCallback that created it.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class RouteListTypeToken extends TypeToken<ArrayList<CustomerItem>> {
    final ReportCallback owner;

    RouteListTypeToken(ReportCallback owner) {
        this.owner = owner;
    }
}
