/*
 * Fetches, off the main thread, the ids of the reports and locations that are to be kept offline.
 * doInBackground posts the credentials with page "offline_list", reads the JSON arrays
 * "offline_report" and "offline_loc", drops every "0" entry and fills the reports and locations
 * fields. onPostExecute then passes the returned report list and the locations field to the
 * listener.
 */
package com.tortenia.ruba_pits.pitslocation.offline;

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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineListTask extends AsyncTask<Void, Void, ArrayList<String>> {

    private String user;
    private String password;
    private Context context;
    private OfflineListListener listener = null;
    /**
     * Filled in doInBackground and returned from it. locations reaches the listener only through
     * its field, because the task returns a single list.
     */
    private ArrayList<String> reports;
    private ArrayList<String> locations;

    public OfflineListTask(String user,
                           String password,
                           Context context,
                           OfflineListListener offlineListListener) {
        this.user = user;
        this.password = password;
        this.listener = offlineListListener;
        this.context = context;
        reports = new ArrayList<>();
        locations = new ArrayList<>();
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        HttpClient httpClient = null;
        try {
            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 10000;
            HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
            httpClient = new DefaultHttpClient(httpParams);
            String url = AppUtils.getBaseUrl(context) + "/personal.php";
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
            nameValuePairs.add(new BasicNameValuePair("USER", user));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("page", "offline_list"));
            // Encoded as UTF-8, as in the other tasks.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String reply = EntityUtils.toString(entity);
                if (reply != null) {
                    JSONObject jsonObject = new JSONObject(reply);
                    // getJSONArray throws when either key is missing, which leads to the
                    // JSONException branch and a null result.
                    JSONArray array = jsonObject.getJSONArray("offline_report");
                    JSONArray array1 = jsonObject.getJSONArray("offline_loc");
                    for (int i = 0; i < array.length(); i++) {
                        String id = array.getString(i);
                        if (!id.equals("0")) {
                            reports.add(id);
                        }
                    }

                    for (int i = 0; i < array1.length(); i++) {
                        String id = array1.getString(i);
                        if (!id.equals("0")) {
                            locations.add(id);
                        }
                    }
                }
                return reports;

            } else {
                return null;
            }
        } catch (UnsupportedEncodingException | ClientProtocolException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The client is null only if a failure happened before it was built; otherwise its
            // connections are closed on every path.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> reportIds) {
        // reportIds is null after any failure, so the listener has to handle a null first
        // argument.
        if (listener != null) {
            listener.onLoaded(reportIds, locations);
        }
    }
}
