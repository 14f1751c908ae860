/*
 * Sends one text string to a URL as an HTTP POST on an AsyncTask background thread. The
 * constructor stores both values; doInBackground builds a form body with a single field named
 * text, encoded as UTF-8, executes it with a new DefaultHttpClient, and shuts that client's
 * connection manager down in the finally block. The result is "1" whenever a response comes back,
 * whatever its body, and null when an exception is caught; onPostExecute receives that result but
 * does nothing with it.
 */
package com.tortenia.pits.reports;

import android.os.AsyncTask;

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

public class ReportTask extends AsyncTask<Object, Object, String> {

    private String reportText;
    private final String reportUrl;


    public ReportTask(String text, String url) {


        reportText = text;
        reportUrl = url;


    }



    @Override
    protected String doInBackground(Object... args) {


        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpPost httpPost = new HttpPost(reportUrl);

            // The capacity of 7 only sizes the backing array; exactly one pair is added.
            List<NameValuePair> nvpList = new ArrayList<NameValuePair>(7);
            nvpList.add(new BasicNameValuePair("text", reportText));

            httpPost.setEntity(new UrlEncodedFormEntity(nvpList, "UTF-8"));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String responseString = EntityUtils.toString(entity);
                if (responseString!= null)
                    if (responseString != null)
                        if (responseString.equals("1")) {

                        }
                        else {   }

                // The return value does not depend on the response body.
                return "1";

            }
            else
            {

                return "1";
            }


        } catch (UnsupportedEncodingException e) {

        } catch (ClientProtocolException e) {

        } catch (IOException e) {

             e.printStackTrace();
        } finally {
            // Runs on every path, including the returns inside the try, so each task releases its
            // client's connections.
            httpClient.getConnectionManager().shutdown();
        }

        return null;


    }

    @Override
    protected void onPostExecute(String result2) {
    }
}
