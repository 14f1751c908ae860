package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import java.util.ArrayList;

/**
 * Captures ArrayList<PolicyInfo> so gson can build the typed list.
 */
class SearchCarType extends a_2<ArrayList<PolicyInfo>> {
    final SearchCarResponseListener owner;

    SearchCarType(SearchCarResponseListener owner) {
        this.owner = owner;
    }
}
