package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.MonthlyTask;

import java.util.ArrayList;

/**
 * Type token for deserialising an ArrayList of MonthlyTask.
 */
class MonthlyTaskListType extends a_2<ArrayList<MonthlyTask>> {
    final MonthlyReportResponseListener owner;
    MonthlyTaskListType(MonthlyReportResponseListener owner){
        this.owner = owner;
    }
}
