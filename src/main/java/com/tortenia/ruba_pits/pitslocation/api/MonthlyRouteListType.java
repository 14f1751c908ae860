/*
 * Used by the monthly report listener to turn the monthlyroute JSON array into Route objects
 * through Gson's getType.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.model.Route;

import java.util.ArrayList;

/**
 * Type token for deserialising an ArrayList of Route.
 */
class MonthlyRouteListType extends TypeToken<ArrayList<Route>> {
    final MonthlyReportResponseListener owner;
    MonthlyRouteListType(MonthlyReportResponseListener owner){
        this.owner = owner;
    }
}
