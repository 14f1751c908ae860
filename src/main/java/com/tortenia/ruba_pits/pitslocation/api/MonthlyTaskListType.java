package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.MonthlyTask;

import java.util.ArrayList;

/**
 * Type token for deserialising an ArrayList of MonthlyTask.
 */
class MonthlyTaskListType extends TypeToken<ArrayList<MonthlyTask>> {
    final MonthlyReportResponseListener owner;
    MonthlyTaskListType(MonthlyReportResponseListener owner){
        this.owner = owner;
    }
}
