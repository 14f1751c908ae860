package com.tortenia.pits.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.tortenia.pits.AsyncTaskLauncher;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.services.ResultCallback;
import com.tortenia.pits.services.ServiceCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Sends one batch of stored location rows as a JSON array, and deletes those rows locally only
 * when the server reply contains "done".
 */
public class UploadTask extends AsyncTask<Object, Void, Object> {
    private static final String TAG = "com.tortenia.pits.b.a";

    private Integer attempts;
    private String lastError;

    private SharedPreferences prefs;
    public ResultCallback listener = null;

    private final ServiceCallback callback;
    private final int requestId;
    private final JSONArray payload;
    private final JSONArray failedIds;
    private Context context;

    public UploadTask(ServiceCallback callback, int requestId,
                      JSONArray payload, JSONArray failedIds, ResultCallback listener, Context context)  {
        Log.d(TAG, "UploadManyAsync: " + requestId + " " + payload.toString());
        this.callback = callback;
        this.requestId = requestId;
        this.payload = payload;
        this.failedIds = failedIds;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns true on success and "error" when the reply lacks "done" or has no body. It returns
     * null when the request throws, which onPostExecute treats like being offline.
     */
    private Object sendToServer() {
        Object responseStr = null;
        HttpClient httpclient = null;
        try {
            // With no stored URL this falls back to "0", so the request throws and the method
            // returns null.
            String WS_URL = prefs.getString("WS_URL", "0");
            Log.d(TAG, "callServiceInProcess: " + WS_URL);
            HttpPost post = new HttpPost(WS_URL);
            HttpParams params = new BasicHttpParams();
            httpclient = new DefaultHttpClient(params);
            // The timeouts are set after the client is built from this same params object, so they
            // still take effect: 30 s to connect and 30 s between reads.
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);

            StringEntity entity = new StringEntity(payload.toString(), HTTP.UTF_8);

            post.addHeader("Content-Type", "application/json");
            post.setEntity(entity);
            HttpResponse execute = httpclient.execute(post);
            HttpEntity httpEntity = execute.getEntity();
            Log.d(TAG, "callService: " + httpEntity);
            if (httpEntity != null) {
                Log.d(TAG, "callServiceResponse: " + httpEntity);
                String result = EntityUtils.toString(httpEntity);
                // This is a substring match, so any reply text that contains "done" anywhere
                // counts as success.
                if (result.contains("done")) {
                    Log.d(TAG, "callServiceSuccess: " + result);
                    // Rows are matched by their machineDate, which is the stored timestamp column.
                    // Deleting before returning true means a retried batch never re-sends rows the
                    // server has accepted.
                    LocationStore.getInstance(context).deleteSent(payload);
                    Log.d(TAG, "callService: Delete");
                    return true;
                } else
                    return "error";

            } else {
                Log.d(TAG, "callService: NULL");
                return "error";
            }
        } catch (Exception e) {
            AsyncTaskLauncher.execute(context, "error55 "+e);
        } finally {
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }
        return responseStr;
    }


    @Override
    protected Object doInBackground(Object... params) {

        try {
            // If the encrypted preferences can't be opened, the task returns null before prefs is
            // set. sendToServer must not run in that case, because it reads prefs.
            prefs = DeviceUtils.getEncryptedPreferences(context);
            attempts = prefs.getInt("NUMBER_OF_ATTEMPS", 0);
            lastError = prefs.getString("LOG_ERROR", "");
        } catch (Exception e) {
            return null;
        }
        // When offline, the callback gets onStarted, and onPostExecute then calls it a second time
        // for the same null result.
        if (!DeviceUtils.isOnline(context)) {
            if (callback != null)
                callback.onStarted();
            return null;
        }
        return sendToServer();
    }

    @Override
    protected void onPostExecute(Object result) {
        Log.d(TAG, "onPostExecute: " +result);
        try {
            // Both true and "error" reach onDataReceived, so the receiver has to tell success from
            // failure by the value.
            if (result != null) {
                Log.d(TAG, "onPostExecute: "+result.toString());
                if (callback != null)
                    callback.onDataReceived(result, requestId, failedIds);
                // listener is not null-checked. A null listener throws here, and the catch below
                // only logs it.
                listener.onResult(result);
            } else {
                if (callback != null)
                    callback.onStarted();
            }
        } catch (Exception e) {
            Log.d(TAG, "onPostExecute: "+e.getMessage());
        }
    }
}
