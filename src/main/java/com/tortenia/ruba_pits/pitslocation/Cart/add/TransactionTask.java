package com.tortenia.ruba_pits.pitslocation.Cart.add;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;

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
import org.json.JSONObject;

/**
 * Changes a cart on the server (page "item_transaction"): type "new" adds an item (a refId of "0"
 * starts a new cart), "update" sets an item's quantity and price, "delete" removes an item and
 * "deleteALL" empties the cart. The answer carries the cart's RefId and the response.
 */
public class TransactionTask extends AsyncTask<Object, Object, String[]> {
    private TransactionListener listener;
    private SharedPreferences prefs;
    private String user, password, stockId, itemId, customerId, refId, quantity, price, type;
    private String tranTypeValue, tranType;

    public TransactionTask(String user, String password, String stockId, String itemId, String customerId,
                           String refId, String quantity, String price, TransactionListener listener,
                           Context context, String type, String tranTypeValue, String tranType) {
        this(user, password, stockId, refId, listener, context, type);
        this.itemId = itemId;
        this.customerId = customerId;
        this.quantity = quantity;
        this.price = price;
        this.tranTypeValue = tranTypeValue;
        this.tranType = tranType;
    }

    /**
     * For "deleteALL", which needs only the cart.
     */
    public TransactionTask(String user, String password, String stockId, String refId,
                           TransactionListener listener, Context context, String type) {
        this.listener = listener;
        this.prefs = DeviceUtils.getEncryptedPreferences(context);
        this.user = user;
        this.password = password;
        this.stockId = stockId;
        this.refId = refId;
        this.type = type;
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (listener != null)
            listener.onTransactionDone(result[0], result[1]);
    }

    @Override
    protected String[] doInBackground(Object... params) {
        HttpClient client = new DefaultHttpClient();
        try {
            String url = prefs.getString("url", "");
            HttpPost post = new HttpPost(url + "/personal.php");

            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("USER", user));
            pairs.add(new BasicNameValuePair("PASS", password));
            pairs.add(new BasicNameValuePair("page", "item_transaction"));
            pairs.add(new BasicNameValuePair("type", type));
            pairs.add(new BasicNameValuePair("RefId", refId));
            pairs.add(new BasicNameValuePair("stockid", stockId));
            if (itemId != null) {
                pairs.add(new BasicNameValuePair("itemId", itemId));
                pairs.add(new BasicNameValuePair("custmerid", customerId));
                pairs.add(new BasicNameValuePair("quantity", quantity));
                pairs.add(new BasicNameValuePair("price", price));
                pairs.add(new BasicNameValuePair("tteffect", tranTypeValue));
                pairs.add(new BasicNameValuePair("typeId", tranType));
            }
            post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                JSONObject answer = new JSONObject(EntityUtils.toString(entity))
                        .getJSONArray("item_transaction").getJSONObject(0);
                return new String[]{answer.optString("RefId"), answer.optString("response")};
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return new String[]{null, null};
    }
}
