/*
 * Posts a day-tasks request and reduces the reply to a short string for a ResponseCallback.
 * doInBackground sends USER, PASS, page set to dayTasks_route, and dayNum as a UTF-8 form to
 * personal.php under the base URL from AppUtils. A body shorter than 100 characters is returned as
 * is. A longer body, a null body or a missing entity all become "0", and a caught exception
 * becomes null. onPostExecute passes that value to the listener on the main thread. The HTTP
 * client's connection manager is shut down after every request.
 */
package com.tortenia.ruba_pits.pitslocation.network;

import android.content.Context;
import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DayTasksTask extends AsyncTask<Object, Object, String> {

    private String userName;
    private String password;
    private String dayNum;
    private Context context;
    /**
     * The listener is package-private and may be null, in which case the result is dropped.
     */
    ResponseCallback listener = null;


    public DayTasksTask(String userName,
                        String password,
                        String dayNum,
                        Context context,
                        ResponseCallback responseListener) {

        this.userName = userName;
        this.password = password;
        this.dayNum = dayNum;
        this.context = context;
        listener = responseListener;
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            // The callback may receive "0" or null as well as a real reply, so callers must handle
            // all three cases.
            listener.onResult(result);
        }
    }

    @Override
    protected String doInBackground(Object... args) {
        HttpEntity resEntity;
        // The client is created outside the try block so the finally block can always reach it to
        // shut it down.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            String baseUrl = AppUtils.getBaseUrl(context);
            String url = baseUrl + "/personal.php";
            HttpPost httppost = new HttpPost(url);
            final List<NameValuePair> nameValuePairs = new ArrayList<>(15);
            nameValuePairs.add(new BasicNameValuePair("USER", userName));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("page", "dayTasks_route"));
            nameValuePairs.add(new BasicNameValuePair("dayNum", dayNum));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            HttpResponse resquestResponse = httpclient.execute(httppost);
            resEntity = resquestResponse.getEntity();
            if (resEntity != null) {
                String responseJsonText = EntityUtils.toString(resEntity);
                if (responseJsonText == null) {
                    return "0";
                } else {
                    // Short responses are passed on; anything else counts as "0"
                    if (responseJsonText != null && responseJsonText.length() < 100) {
                        // For example, a 99-character body is returned here, while a 100-character
                        // body returns "0".
                        return responseJsonText;
                    } else {
                        return "0";
                    }
                }
            }
            // A response with no entity is reported as "0", not null.
            return "0";
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            // Only IO failures print a stack trace. Encoding and protocol errors are caught
            // without output.
            e.printStackTrace();
        } finally {
            // This runs after every return and exception, releasing the client's connections each
            // time.
            httpclient.getConnectionManager().shutdown();
        }
        // This is reached only after a caught exception, so the listener gets null rather than
        // "0".
        return null;
    }
}
