/*
 * Gson type token capturing ArrayList<AccidentReport> through its generic superclass; it keeps a
 * reference to the SearchResponseCallback that creates it.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

class SearchResultsTypeToken extends TypeToken<ArrayList<AccidentReport>> {
    final SearchResponseCallback callback;

    SearchResultsTypeToken(SearchResponseCallback searchResponseCallback) {
        callback = searchResponseCallback;
    }
}
