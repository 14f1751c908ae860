/*
 * Background task that posts a confirm_item request to personal.php under the stored base URL and
 * hands the server's response string to a ConfirmListener on the main thread. Each of the two
 * constructors fills a different set of optional fields. doInBackground adds extra form fields by
 * type: "effect" sends the effect value, customer id and type id, "save" sends the stock id, and
 * any other type sends only the five common fields. A missing body, a parse error or a network
 * error yields a null result.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;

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
import org.json.JSONObject;

public class ConfirmItemTask extends AsyncTask<Object, Object, String> {
    public ArrayList<CartItem> items;
    public ConfirmListener listener = null;
    private String password;
    private String user;
    private String refId;
    private String confirm;
    private String stockId;
    private SharedPreferences prefs;
    private String type;
    private String effectValue;
    private String customerId;
    private String typeId;
    /**
     * Constructor for the "save" path: effectValue, customerId and typeId stay null.
     */
    public ConfirmItemTask(String user, String password, String refId,String confirm, ConfirmListener listener, Context context, String type,String stockId) {
        this.listener = listener;

        prefs = DeviceUtils.getEncryptedPreferences(context);
        items = new ArrayList<CartItem>();
        this.password = password;
        this.user = user;
        this.refId = refId;
        this.confirm = confirm;
        this.type = type;
        this.stockId = stockId;

    }

    /**
     * Constructor for the "effect" path: stockId stays null. With either constructor, a null type
     * makes doInBackground throw at type.equals, and its catch-all turns that into a null result.
     */
    public ConfirmItemTask(String user, String password, String refId,String confirm,String effectValue, ConfirmListener listener, Context context,String customerId,String type,String typeId) {
        this.listener = listener;

        prefs = DeviceUtils.getEncryptedPreferences(context);
        items = new ArrayList<CartItem>();
        this.password = password;
        this.user = user;
        this.refId = refId;
        this.confirm = confirm;
        this.effectValue = effectValue;
        this.customerId = customerId;
        this.type = type;
        this.typeId = typeId;

    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; a null result is passed on too, so a listener must handle it.
        if (listener != null)
            listener.onResult(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The base URL is read when the task runs, so a change to the stored "url" applies to
            // the next task.
            String url = prefs.getString("url", "");
            HttpPost httpPost = new HttpPost(url + "/personal.php");

            // The 3 is only an initial capacity; the list grows to five pairs, six for "save" or
            // eight for "effect".
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("USER", user));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("page", "confirm_item"));
            nameValuePairs.add(new BasicNameValuePair("RefId", refId));
            nameValuePairs.add(new BasicNameValuePair("confirm", confirm));
            if(type.equals("effect")){
                nameValuePairs.add(new BasicNameValuePair("tteffect", effectValue));
                nameValuePairs.add(new BasicNameValuePair("custmerid", customerId));
                nameValuePairs.add(new BasicNameValuePair("typeId", typeId));

            }else if (type.equals("save")){
                nameValuePairs.add(new BasicNameValuePair("stockid", stockId));
            }


            // Pairs are sent form-encoded as UTF-8, so non-ASCII values keep their characters.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String responseText = EntityUtils.toString(entity);

                if (responseText != null) {
                    // Expects a body like {"confirm_item":[{"response":...}]}; only the first
                    // element is read, and a missing response key gives "" through optString,
                    // while a missing or empty array throws and ends in null.
                    JSONObject json = new JSONObject(responseText);
                    JSONArray jsonArray = json.getJSONArray("confirm_item");
                    return jsonArray.getJSONObject(0).optString("response");

                }

            }
            return null;

        } catch (UnsupportedEncodingException e) {
            // Encoding, protocol and I/O errors are printed and fall through to the final return
            // null; any other exception, including JSON errors, returns null directly.
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the returns inside try, so each task's client is shut
            // down after its single request.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }}
