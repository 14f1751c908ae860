package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import java.util.ArrayList;

/**
 * Gson type token for ArrayList<PolicyInfo>; owner is kept but not read here.
 */
class PlaceModelListTypeToken extends TypeToken<ArrayList<PolicyInfo>> {
    final SearchCallback2 owner;

    PlaceModelListTypeToken(SearchCallback2 searchCallback2) {
        owner = searchCallback2;
    }
}
