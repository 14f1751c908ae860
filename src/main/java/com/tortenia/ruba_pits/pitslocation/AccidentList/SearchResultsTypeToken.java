package com.tortenia.ruba_pits.pitslocation.AccidentList;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

/**
 * Captures the generic type ArrayList<AccidentReport> so the JSON parser can build a typed list.
 */
class SearchResultsTypeToken extends a_2<ArrayList<AccidentReport>> {
    final SearchResponseCallback callback;

    SearchResultsTypeToken(SearchResponseCallback searchResponseCallback) {
        callback = searchResponseCallback;
    }
}
