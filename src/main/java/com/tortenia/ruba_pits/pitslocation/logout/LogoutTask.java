/*
 * Sends a logout request in the background and hands the server's reply to a LogoutCallback.
 * doInBackground posts the user name, password and imei as a form to logout.php under the base URL
 * that AppUtils gives for the context. It returns the body text, or null when there is no entity
 * or an encoding, protocol or IO error occurs. onPostExecute, which AsyncTask runs on the main
 * thread, forwards that value unchanged.
 */
package com.tortenia.ruba_pits.pitslocation.logout;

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

public class LogoutTask extends AsyncTask<Void, Void, String> {

    private String userName;
    private String password;
    private String imei;
    private Context context;
    /**
     * The listener is public and may be null. In that case the result is dropped.
     */
    public LogoutCallback listener = null;

    public LogoutTask(String userName,
                      String password,
                      String imei,
                      Context context,
                      LogoutCallback responseListener) {

        this.userName = userName;
        this.password = password;
        this.imei = imei;
        this.context = context;
        listener = responseListener;
    }

    @Override
    protected String doInBackground(Void... args) {
        HttpEntity resEntity;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            String baseUrl = AppUtils.getBaseUrl(context);
            String url = baseUrl + "/logout.php";
            HttpPost httppost = new HttpPost(url);
            final List<NameValuePair> nameValuePairs = new ArrayList<>(4);
            nameValuePairs.add(new BasicNameValuePair("USER", userName));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("imei", imei));
            // As in the day-tasks request, the form is encoded as UTF-8.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // execute blocks until the server answers, which is why this runs in doInBackground.
            HttpResponse resquestResponse = httpclient.execute(httppost);
            resEntity = resquestResponse.getEntity();
            if (resEntity != null) {
                String responseJsonText = EntityUtils.toString(resEntity);
                // Both branches return the text as it is, so a null body still ends as null.
                if (responseJsonText == null) {
                    return null;
                } else {
                    return responseJsonText;
                }
            }
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            // Only IO failures print a stack trace. Encoding and protocol errors fall through to
            // return null without a trace.
            e.printStackTrace();
        }
        // This is reached when the response has no entity or an exception was caught.
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        // The callback is invoked even when result is null.
        if (listener != null) {
            listener.onLogoutResult(result);
        }
    }
}
