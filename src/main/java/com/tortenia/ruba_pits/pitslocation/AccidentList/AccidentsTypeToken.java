/*
 * Gson type token for ArrayList<AccidentReport>; subclassing TypeToken records the full generic
 * type, and it keeps a reference to the creating AccidentsLoadCallback.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

class AccidentsTypeToken extends TypeToken<ArrayList<AccidentReport>> {
    final AccidentsLoadCallback callback;

    AccidentsTypeToken(AccidentsLoadCallback accidentsLoadCallback) {
        callback = accidentsLoadCallback;
    }
}
