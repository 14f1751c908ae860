package com.tortenia.ruba_pits.pitslocation;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the "monthlytask" list: the day (epoch seconds) and how many tasks it holds.
 */
public class TaskSummary {
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("taskCount")
    private String taskCount;

    public String getTimestamp() {
        return timestamp;
    }

    public String getTaskCount() {
        return taskCount;
    }
}
