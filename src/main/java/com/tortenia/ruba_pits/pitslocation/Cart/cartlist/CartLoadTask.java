/*
 * Fetches the unconfirmed carts from the stored server in the background and hands them to a
 * CartLoadCallback on the main thread. doInBackground posts the login, the page name and the type
 * as a UTF-8 form to personal.php under the preference "url". It then parses the "notconfirm_cart"
 * array of the JSON reply into CartItem objects and returns them. onPostExecute passes that list,
 * or null after any failure, to the listener.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;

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
import org.json.JSONException;
import org.json.JSONObject;

public class CartLoadTask extends AsyncTask<Object, Object, ArrayList<CartItem>> {
    private ArrayList<CartItem> carts;

    /**
     * This field is public and nullable, and when it is null the loaded list is simply dropped.
     */
    public CartLoadCallback listener= null;

    private SharedPreferences prefs;
    private String userName,password,type;

    public CartLoadTask(String name,String pass,CartLoadCallback listener, Context context,String type) {
        this.listener =listener;
        this.prefs = DeviceUtils.getEncryptedPreferences(context);
        // Filled by doInBackground and returned as it is. A task runs only once, so the list never
        // holds an earlier load.
        this.carts= new ArrayList<>();
        this.userName=name;
        this.password=pass;
        this.type=type;

    }

    @Override
    protected void onPostExecute(ArrayList<CartItem> carts) {
        if (listener!=null)listener.onCartsLoaded(carts);
    }

    @Override
    protected ArrayList<CartItem> doInBackground(Object... arg0) {

        HttpClient client = new DefaultHttpClient();
        try {

            // An empty stored url leaves an address with no host. Whatever exception that raises
            // ends in a catch below and yields null.
            final String url =prefs.getString("url", "");
            HttpPost post = new HttpPost(url + "/personal.php");
            // add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("USER",userName));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("page",  "notconfirm_cart"));
            nameValuePairs.add(new BasicNameValuePair("type",type));

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
            HttpResponse response = client.execute(post);
            HttpEntity ent = response.getEntity();
            // A reply with no body leaves the list empty rather than null, so a caller can tell
            // "no carts" from a failed request.
            if (ent != null) {
                String text = EntityUtils.toString(ent);
           if (text != null) {
                    JSONObject objData = new JSONObject(text);
                    // A missing or non-array "notconfirm_cart" throws JSONException and yields
                    // null. A missing field inside an entry becomes an empty string through
                    // optString.
                    JSONArray items = objData.getJSONArray("notconfirm_cart");
               for (int i = 0; i < items.length(); i++) {
                   JSONObject obj = items.getJSONObject(i);
                   carts.add(new CartItem(
                           obj.optString("RId"),
                           obj.optString("type"),
                           obj.optString("createtime"),
                           obj.optString("totalPrice"),
                           obj.optString("updatetime"),
                           obj.optString("geozoneID"),
                           obj.optString("stockId"),
                           obj.optString("quantity"),
                           obj.optString("customerId"),
                           obj.optString("stockeffecy_id"),
                           obj.optString("AName"),
                           obj.optString("EName")

                   ));
               }

           }
            }
            return carts;
        }catch (UnsupportedEncodingException ex) {
            return null;
        }catch (ClientProtocolException ex) {
            return null;
        }catch (IOException ex){
            ex.printStackTrace();
            return null;
        }catch (JSONException js){
            return null;
        } catch (Exception e){
            return null;
        } finally {
            // Runs on every path, including the returns above, so the client's connections are
            // released once per task.
            client.getConnectionManager().shutdown();
        }
    }
}
