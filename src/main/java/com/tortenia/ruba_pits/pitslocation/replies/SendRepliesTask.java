/*
 * Uploads a JSON array of replies in the background and hands the raw reply text back together
 * with the same array. doInBackground posts the credentials, page "send_list_replies", the device
 * id and the array serialised into the "list" form field, all form-encoded as UTF-8. onPostExecute
 * passes the result and the array to the listener, so the caller knows which replies the answer is
 * about.
 */
package com.tortenia.ruba_pits.pitslocation.replies;

import android.content.Context;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;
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
import org.json.JSONArray;

public class SendRepliesTask extends AsyncTask<Void, Void, String> {

    private String user;
    private String password;
    private Context context;
    private ReplyListener listener = null;
    /**
     * Sent as one string made by toString, and the same instance is given back to the listener
     * afterwards.
     */
    private JSONArray replies;

    public SendRepliesTask(String user,
                           String password,
                           Context context, ReplyListener listener, JSONArray replies) {
        this.user = user;
        this.password = password;
        this.listener = listener;
        this.context = context;
        this.replies = replies;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            String url = AppUtils.getBaseUrl(context) + "/personal.php";
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
            nameValuePairs.add(new BasicNameValuePair("USER", user));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("page", "send_list_replies"));
            nameValuePairs.add(new BasicNameValuePair("imei", DeviceUtils.getDeviceId(context)));
            nameValuePairs.add(new BasicNameValuePair("list", replies.toString()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                return EntityUtils.toString(entity);

            } else {
                return null;
            }
        } catch (UnsupportedEncodingException | ClientProtocolException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.onReplies(result, replies);
        }
    }
}
