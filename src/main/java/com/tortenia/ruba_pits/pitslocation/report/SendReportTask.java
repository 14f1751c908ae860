/*
 * Sends one report in the background, with its coordinates, text, type, location, task details,
 * image and recipient, and reduces the server reply to a reference string. All input comes from
 * the constructor, and the arguments given to execute are ignored. doInBackground posts the fields
 * with page "send_repimg", and onPostExecute passes its result to the listener.
 */
package com.tortenia.ruba_pits.pitslocation.report;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class SendReportTask extends AsyncTask<Object, Object, String> {
    /**
     * Each value is posted as given under its own form key; image travels as a form string like
     * the rest.
     */
    String user, password, lon, lat, deviceId, msgText, reportType, locationSelectId, reportTaskName, image;
    String taskTime, type, to;
    Context context;

    SendReportListener listener = null;

    public SendReportTask(String user, String password, String lon, String lat,
                          String deviceId, String msgText,
                          String reportType, String locationSelectId,
                          String reportTaskName, String taskTime, String image,
                          String type, String to, Context context,
                          SendReportListener listener) {
        this.user = user;
        this.password = password;
        this.lon = lon;
        this.lat = lat;
        this.deviceId = deviceId;
        this.msgText = msgText;
        this.reportType = reportType;
        this.locationSelectId = locationSelectId;
        this.reportTaskName = reportTaskName;
        this.image = image;
        this.taskTime = taskTime;
        this.type = type;
        this.to = to;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs on the main thread after doInBackground, so the listener can update views.
     */
    @Override
    protected void onPostExecute(String s) {
        if (listener != null) {
            listener.onResult(s);
        }
    }

    @Override
    protected String doInBackground(Object... objects) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            String url = AppUtils.getBaseUrl(context) + "/personal.php";
            HttpPost httpPost = new HttpPost(url);
            // Fourteen pairs are added below; the capacity of 15 only sets the starting size of
            // the list.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(15);
            nameValuePairs.add(new BasicNameValuePair("USER", user));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("page", "send_repimg"));
            nameValuePairs.add(new BasicNameValuePair("lon", lon));
            nameValuePairs.add(new BasicNameValuePair("lat", lat));
            nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
            nameValuePairs.add(new BasicNameValuePair("msg_text", msgText));
            nameValuePairs.add(new BasicNameValuePair("report_task_type", reportType));
            nameValuePairs.add(new BasicNameValuePair("location_select_id", locationSelectId));
            nameValuePairs.add(new BasicNameValuePair("report_task_name", reportTaskName));
            nameValuePairs.add(new BasicNameValuePair("image", image));
            nameValuePairs.add(new BasicNameValuePair("task_time", taskTime));
            nameValuePairs.add(new BasicNameValuePair("type", type));
            nameValuePairs.add(new BasicNameValuePair("to", to));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // Every other value is logged in full, the image string included.
            for (int i = 0; i < nameValuePairs.size(); i++) {
                // the password value is masked in the log
                Log.d("SendNewReport", "doInBackground key " + nameValuePairs.get(i).getName() + " // "
                        + ("PASS".equals(nameValuePairs.get(i).getName()) ? "***" : nameValuePairs.get(i).getValue()));
            }
            HttpResponse response = httpClient.execute(httpPost);
            String feedBack = null;
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                feedBack = EntityUtils.toString(entity);
                String reportReference;
                // A body shorter than 100 characters is taken as the reference and trimmed, so "
                // 4521\n" becomes "4521". A longer body, such as a 150-character error page,
                // becomes "0". The length is checked before trimming.
                if (feedBack != null && feedBack != null && feedBack.length() < 100) {
                    feedBack.length();
                    reportReference = feedBack.trim();
                } else {
                    reportReference = "0";
                }
                return reportReference;
            } else {
                // "0" means the server answered without a usable reference, while null below means
                // the request itself failed, so the listener can tell the two apart.
                return "0";
            }
        } catch (UnsupportedEncodingException | ClientProtocolException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every return path, including the early returns above.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
