package com.tortenia.ruba_pits.pitslocation.events.route;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the customers by name (page "search_geozone_route", near the current fix when there is
 * one) and hands the places found to the callback, or null on failure.
 */
public class CustomerSearchTask extends AsyncTask<Object, Object, ArrayList<CustomerItem>> {
    private final RoutesCallback callback;
    private final SharedPreferences prefs;
    private final String searchText;

    public CustomerSearchTask(RoutesCallback callback, Context context, String searchText) {
        this.callback = callback;
        this.prefs = DeviceUtils.getEncryptedPreferences(context);
        this.searchText = searchText;
    }

    @Override
    protected ArrayList<CustomerItem> doInBackground(Object... params) {
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(prefs.getString("url", "") + "/personal.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
            nameValuePairs.add(new BasicNameValuePair("USER", prefs.getString("userName", "")));
            nameValuePairs.add(new BasicNameValuePair("PASS", prefs.getString("password", "")));
            nameValuePairs.add(new BasicNameValuePair("page", "search_geozone_route"));
            nameValuePairs.add(new BasicNameValuePair("search_text", searchText));
            LocationService service = LocationService.getInstance();
            Location location = service != null ? service.getLocation() : null;
            if (location != null) {
                nameValuePairs.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
                nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
            }
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse resp = client.execute(post);
            HttpEntity ent = resp.getEntity();
            if (ent == null) {
                return null;
            }
            JSONArray array = new JSONObject(EntityUtils.toString(ent, "UTF-8")).getJSONArray("geozone");
            ArrayList<CustomerItem> customers = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                customers.add(new CustomerItem(item.optString("name"), item.optString("type"),
                        item.optDouble("lon", 0), item.optDouble("lat", 0), item.optDouble("distanceInKilo", 0),
                        "0", item.optString("geo_id"), item.optString("tell"), item.optString("email"),
                        item.optString("website"), item.optString("fax"), item.optString("distance"),
                        item.optString("classificationId"), item.optString("customerName"),
                        item.optString("customerPhone"), null, item.optString("offlineloc_id"), false,
                        item.optString("gacount"), null));
            }
            return customers;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<CustomerItem> customers) {
        callback.onRoutesLoaded(customers);
    }
}
