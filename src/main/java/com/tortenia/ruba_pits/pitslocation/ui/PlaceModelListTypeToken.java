/*
 * Supplies Gson with the generic type, an ArrayList of PolicyInfo, for PolicySearchCallback; a
 * plain class literal cannot express that type.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import java.util.ArrayList;

class PlaceModelListTypeToken extends TypeToken<ArrayList<PolicyInfo>> {
    final PolicySearchCallback owner;

    PlaceModelListTypeToken(PolicySearchCallback policySearchCallback) {
        owner = policySearchCallback;
    }
}
