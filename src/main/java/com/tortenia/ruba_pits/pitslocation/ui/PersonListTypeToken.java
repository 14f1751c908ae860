/*
 * Subclasses Gson's TypeToken so the generic ArrayList<GeozoneInfo> type survives erasure for
 * parsing; it also keeps the callback that created it.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;

import java.util.ArrayList;

class PersonListTypeToken extends TypeToken<ArrayList<GeozoneInfo>> {

    final CustomerRouteCallback callback;

    PersonListTypeToken(CustomerRouteCallback callback) {
        this.callback = callback;
    }
}
