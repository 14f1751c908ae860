package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.MonthlyRoute;

import java.util.ArrayList;

/**
 * Type token for deserialising an ArrayList of MonthlyRoute.
 */
class MonthlyRouteListType extends a_2<ArrayList<MonthlyRoute>> {
    final MonthlyReportResponseListener owner;
    MonthlyRouteListType(MonthlyReportResponseListener owner){
        this.owner = owner;
    }
}
