/*
 * Gson type token that keeps the full generic type ArrayList of IncidentType at runtime, so a JSON
 * array can be parsed into that list.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.IncidentType;

import java.util.ArrayList;

class HeaderListTypeToken extends TypeToken<ArrayList<IncidentType>> {
    final IncidentTypeCallback owner;

    HeaderListTypeToken(IncidentTypeCallback someCallback)
    {
        owner = someCallback;
    }
}
