package com.tortenia.ruba_pits.pitslocation.visit;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.TripDetails;

import java.util.ArrayList;

/**
 * Keeps the callback it is constructed with, so the callback owner stays reachable.
 */
class VisitsLoader extends a_2<ArrayList<TripDetails>>
{
    final TripLoadCallback owner;

    VisitsLoader(TripLoadCallback callback)
    {
        super();
        owner =callback;
    }
}
