package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.MonthlyRoute;

import java.util.ArrayList;

/**
 * Type token for deserialising an ArrayList of MonthlyRoute.
 */
class MonthlyRouteListType extends TypeToken<ArrayList<MonthlyRoute>> {
    final MonthlyReportResponseListener owner;
    MonthlyRouteListType(MonthlyReportResponseListener owner){
        this.owner = owner;
    }
}
