/*
 * Periodically checks network reachability by sending an HTTP GET to a configurable URL, and
 * stores the result as the boolean "isonline" in the encrypted shared preferences. onStartCommand
 * reads the URL and the interval from the intent, runs one check at once, and then schedules a
 * fixed-rate timer whose task starts the same check again. Each check runs on the AsyncTask thread
 * pool and writes its result back on the main thread in onPostExecute. A static field holds the
 * most recently started instance.
 */
package com.tortenia.pits.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import com.tortenia.pits.DeviceUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ConnectionService extends Service {

    /**
     * Assigned on each start command rather than in onCreate, so it is null until the first start
     * request has been handled.
     */
    private static ConnectionService instance;
    private Timer timer = null;
    private String pingUrl;
    private String activityName;
    private int intervalSeconds;
    /**
     * Intent extra keys read by onStartCommand; each is optional and falls back to a default when
     * absent.
     */
    public static String URL_EXTRA = "url_ping";
    public static String ACTIVITY_NAME_EXTRA = "activity_name";
    public static String INTERVAL_EXTRA = "interval";


    public static ConnectionService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service only: returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer ends future checks; a ping already submitted to the executor still
        // runs and writes its result.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An absent extra gives 150 seconds; the 10 is used only when the extra exists but
        // getIntExtra cannot read it as an int. For example, an extra of 30 gives a 30000 ms
        // period below.
        intervalSeconds = intent.hasExtra(INTERVAL_EXTRA) ? intent.getIntExtra(INTERVAL_EXTRA, 10) : 150;
        pingUrl = intent.hasExtra(URL_EXTRA)? intent.getStringExtra(URL_EXTRA) : "http://www.google.com";
        activityName = intent.hasExtra(ACTIVITY_NAME_EXTRA)? intent.getStringExtra(ACTIVITY_NAME_EXTRA) : "activity name";
        // This immediate check and the timer's first run (delay 0) both fire, so two pings start
        // almost together on each start command.
        runPingCheck();
        instance = ConnectionService.this;

        // Each start command cancels the earlier timer before creating a new one, so onDestroy
        // cancels the only live timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The period is converted from seconds to milliseconds, and fixed-rate scheduling catches
        // up on late runs rather than shifting them.
        timer.scheduleAtFixedRate(new PingTimerTask(), 0, intervalSeconds * 1000);
        // If the process is killed, the system restarts the service with this same intent, so the
        // URL and interval are restored.
        return START_REDELIVER_INTENT;
    }


    // calls runPingCheck() when timer gets triggered
    class PingTimerTask extends TimerTask {
        @Override
        public void run() {
            runPingCheck();
        }
    }


    // sets online variable based on ping task
    private void setOnlineStatus(boolean isOnline) {

        // Saved asynchronously with apply(); the flag reflects whichever ping finished last, not
        // necessarily the one started last.
        SharedPreferences.Editor editor = DeviceUtils.getEncryptedPreferences(getApplicationContext()).edit();
        editor.putBoolean("isonline", isOnline);
        editor.apply();

    }


    // starts the background ping task
    private void runPingCheck() {
        try {
            new PingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch(Exception ignored) {
        }

    }


    public class PingTask extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected Boolean doInBackground(Void... voids) {

            // Each check builds a new client with a 5 s connect timeout and a 7 s socket read
            // timeout, so an unresponsive server counts as offline instead of holding a pool
            // thread.
            HttpGet httpGet = new HttpGet(pingUrl);
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpConnectionParams.setSoTimeout(httpParameters, 7000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            try {

                    // Any HTTP response, including error statuses such as 404 or 500, counts as
                    // online; only protocol or I/O failures, timeouts included, count as offline.
                    httpClient.execute(httpGet);
                    return true;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return false;
            }
            catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            finally {
                // Shutting down the connection manager releases the connection whether the request
                // succeeded or failed; the response body is never read.
                httpClient.getConnectionManager().shutdown();
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread once doInBackground has returned.
            setOnlineStatus(result);
        }
    }


}
