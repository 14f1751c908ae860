/*
 * A Gson type token that keeps ArrayList<TripDetails> available at runtime for
 * ReportResponseListener's fromJson call.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.TripDetails;

import java.util.ArrayList;

class ReportType extends TypeToken<ArrayList<TripDetails>> {
    final ReportResponseListener owner;

    ReportType(ReportResponseListener owner) {
        this.owner = owner;
    }
}
