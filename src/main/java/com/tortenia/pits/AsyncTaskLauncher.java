package com.tortenia.pits;

import android.os.AsyncTask;

import com.tortenia.pits.reports.ReportTask;

/**
 * Starts a ReportTask on the shared thread pool, so reports can run in parallel.
 */
public class AsyncTaskLauncher {

    public static boolean running = false;

    public static void execute(String version) {

        ReportTask task = new ReportTask(version);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
