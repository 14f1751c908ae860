package com.tortenia.pits;

import android.content.Context;
import android.os.AsyncTask;

import com.tortenia.pits.reports.ReportTask;

/**
 * Starts a ReportTask on the shared thread pool, so reports can run in parallel.
 */
public class AsyncTaskLauncher {

    public static boolean running = false;

    /** The error log lives under the server's base URL (setting "url"). */
    public static void execute(Context context, String version) {

        ReportTask task = new ReportTask(version, DeviceUtils.getEncryptedPreferences(context).getString("url", "") + "/reports_log/reports_log.php");
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
