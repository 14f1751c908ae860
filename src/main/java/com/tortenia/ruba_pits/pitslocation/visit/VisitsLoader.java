/*
 * Captures the generic type ArrayList<TripDetails> through a Gson TypeToken subclass and keeps the
 * given TripLoadCallback in owner.
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.TripDetails;

import java.util.ArrayList;

class VisitsLoader extends TypeToken<ArrayList<TripDetails>>
{
    final TripLoadCallback owner;

    VisitsLoader(TripLoadCallback callback)
    {
        super();
        owner =callback;
    }
}
