package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartLoadCallback;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's confirmed orders of one day (page "sales_list", date = epoch seconds of the
 * day's GMT midnight); the rows have the shape of "notconfirm_cart". The list is null on failure.
 */
public class OrderLoadTask extends AsyncTask<Object, Object, ArrayList<CartItem>> {
    private CartLoadCallback listener;
    private SharedPreferences prefs;
    private String userName, password, date;

    public OrderLoadTask(String userName, String password, CartLoadCallback listener, Context context, String date) {
        this.listener = listener;
        this.prefs = DeviceUtils.getEncryptedPreferences(context);
        this.userName = userName;
        this.password = password;
        this.date = date;
    }

    @Override
    protected void onPostExecute(ArrayList<CartItem> orders) {
        if (listener != null) listener.onCartsLoaded(orders);
    }

    @Override
    protected ArrayList<CartItem> doInBackground(Object... params) {
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(prefs.getString("url", "") + "/personal.php");
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("USER", userName));
            pairs.add(new BasicNameValuePair("PASS", password));
            pairs.add(new BasicNameValuePair("page", "sales_list"));
            pairs.add(new BasicNameValuePair("date", date));
            post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity == null) return null;
            JSONArray rows = new JSONObject(EntityUtils.toString(entity)).getJSONArray("sales_list");
            ArrayList<CartItem> orders = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject obj = rows.getJSONObject(i);
                orders.add(new CartItem(obj.optString("RId"), obj.optString("type"), obj.optString("createtime"),
                        obj.optString("totalPrice"), obj.optString("updatetime"), obj.optString("geozoneID"),
                        obj.optString("stockId"), obj.optString("quantity"), obj.optString("customerId"),
                        obj.optString("stockeffecy_id"), obj.optString("AName"), obj.optString("EName")));
            }
            return orders;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
