package com.tortenia.ruba_pits.pitslocation.AccidentList;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

/**
 * Captures the generic list type so the JSON parser returns ArrayList<AccidentReport>.
 */
class AccidentsTypeToken extends a_2<ArrayList<AccidentReport>> {
    final AccidentsLoadCallback callback;

    AccidentsTypeToken(AccidentsLoadCallback accidentsLoadCallback) {
        callback = accidentsLoadCallback;
    }
}
