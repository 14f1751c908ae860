/*
 * A Gson type token for ArrayList<AccidentReport>. Subclassing TypeToken keeps the generic element
 * type available at runtime for AccidentListResponseListener's fromJson call.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

class AccidentListResponseType extends TypeToken<ArrayList<AccidentReport>> {
    final AccidentListResponseListener owner;

    AccidentListResponseType(AccidentListResponseListener owner) {
        this.owner = owner;
    }
}
