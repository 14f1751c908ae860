/*
 * Used by the monthly report listener so Gson can turn the monthlytask JSON array into TaskSummary
 * objects despite generic erasure.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.TaskSummary;

import java.util.ArrayList;

/**
 * Type token for deserialising an ArrayList of TaskSummary.
 */
class MonthlyTaskListType extends TypeToken<ArrayList<TaskSummary>> {
    final MonthlyReportResponseListener owner;
    MonthlyTaskListType(MonthlyReportResponseListener owner){
        this.owner = owner;
    }
}
