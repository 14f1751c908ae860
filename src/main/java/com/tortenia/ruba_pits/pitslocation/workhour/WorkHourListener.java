/*
 * Receives fetched work-hour records on the main thread; null means failure.
 */
package com.tortenia.ruba_pits.pitslocation.workhour;

import com.tortenia.pits.db.WorkHourRecord;

import java.util.List;

public interface WorkHourListener {
    public void onWorkHoursLoaded(List<WorkHourRecord> results);
}
