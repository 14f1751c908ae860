/*
 * A Gson type token that keeps ArrayList<PolicyInfo> available at runtime for
 * SearchCarResponseListener's fromJson call.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import java.util.ArrayList;

class SearchCarType extends TypeToken<ArrayList<PolicyInfo>> {
    final SearchCarResponseListener owner;

    SearchCarType(SearchCarResponseListener owner) {
        this.owner = owner;
    }
}
