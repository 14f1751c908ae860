/*
 * Callback that receives the result string of a SendReportTask.
 */
package com.tortenia.ruba_pits.pitslocation.report;

public interface SendReportListener {
    void onResult(String result);
}
