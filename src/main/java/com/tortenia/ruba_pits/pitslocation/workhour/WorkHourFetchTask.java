/*
 * Fetches the user's work hours in the background. It posts USER, PASS and page=emp_work as a form
 * to personal.php under the app's base URL and parses the "emp_work" array into WorkHourRecords.
 * It saves the zone of the last record that has a start timestamp under "gmt" in encrypted
 * preferences, then passes the list to the listener on the main thread. A missing body or any
 * exception yields null instead.
 */
package com.tortenia.ruba_pits.pitslocation.workhour;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.db.WorkHourRecord;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkHourFetchTask extends AsyncTask<Object, Object, List<WorkHourRecord>> {

    /**
     * Records pile up in this field without being cleared; that works because an AsyncTask
     * instance can be executed only once.
     */
    List<WorkHourRecord> results = new ArrayList<>();
    private String userName;
    private String password;
    private Context context;
    public WorkHourListener listener = null;
    public WorkHourFetchTask(String userName, String password,Context context, WorkHourListener listener) {
        this.userName = userName;
        this.password = password;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(List<WorkHourRecord> results) {
        // Runs on the main thread; results is null after any failure, so the listener must handle
        // null.
        if (listener != null) {
            listener.onWorkHoursLoaded(results);
        }
    }

    @Override
    protected List<WorkHourRecord> doInBackground(Object... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            String baseUrl = AppUtils.getBaseUrl(this.context);
            HttpPost httpPostRequest = new HttpPost(baseUrl + "/personal.php");
            List<NameValuePair> postRequestData = new ArrayList<>(3);
            postRequestData.add(new BasicNameValuePair("USER", userName));
            postRequestData.add(new BasicNameValuePair("PASS", password));
            postRequestData.add(new BasicNameValuePair("page", "emp_work"));
            httpPostRequest.setEntity(new UrlEncodedFormEntity(postRequestData, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPostRequest);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                String result = EntityUtils.toString(httpEntity);
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "emp_work" key throws JSONException, which ends in a null result.
                    JSONArray jsonArray = jsonObject.getJSONArray("emp_work");
                    // Both zones start as "GMT", which is the fallback when no record supplies a
                    // usable zone.
                    String startTimeZone = "GMT";
                    String endTimeZone = "GMT";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject workDay = jsonArray.getJSONObject(i);

                        WorkHourRecord record = new WorkHourRecord(workDay.optString("day"),
                                workDay.optString("stimestamp"),
                                workDay.optString("etimestamp"),
                                workDay.optString("start"),
                                workDay.optString("end"),
                                workDay.optString("totalWH"),
                                workDay.optString("tz")
                        );
                        results.add(record);
                        // Days with "-1" as start timestamp carry no shift and leave the zone
                        // unchanged, so the last record with a real start decides. If the third
                        // and fifth records have timestamps, the fifth one's tz is kept.
                        if(!workDay.optString("stimestamp").equals("-1")){
                            endTimeZone = workDay.optString("tz");
                        }
                    }

                    // optString returns "" for a missing key, so a non-empty zone is kept as is
                    // and an empty one falls back to GMT.
                    if(endTimeZone != null && endTimeZone.length() > 0){

                    }else{
                        endTimeZone = startTimeZone;
                    }
                    SharedPreferences userDetails = DeviceUtils.getEncryptedPreferences(this.context);
                    SharedPreferences.Editor edit = userDetails.edit();
                    // apply() writes in the background; WorkHourAdapter reads this key on each row
                    // bind.
                    edit.putString("gmt", endTimeZone);
                    edit.apply();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (ClientProtocolException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every return path, including the null returns, to release the client's
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
        return results;
    }
}
