/*
 * Background task that posts a getitem request and builds a CartItem for each entry of the
 * returned getitem array, with selected quantity and price both "0" and changed false. For type
 * "order" it also sends the stock type, stock id and customer id. The list goes to a CartListener
 * with a fixed total of "0", and failures deliver null. The request pairs and the raw response are
 * written to the debug log.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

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
import org.json.JSONObject;

public class ItemListTask extends AsyncTask<Object, Object, ArrayList<CartItem>> {

	public CartListener listener = null;
	private String password;
	private String user;
	private String admin;
	private SharedPreferences prefs;
	private String stockId;
	private String typeStock;
	private String type;
	private String customerId;


	public ArrayList<CartItem> items;

	/**
	 * Short constructor: stockId and typeStock default to "0" and customerId stays null, so it
	 * fits types other than "order".
	 */
	public ItemListTask(String user, String password, String admin, CartListener listener, Context context,String type) {
		this.listener = listener;

		prefs = DeviceUtils.getEncryptedPreferences(context);
		items = new ArrayList<CartItem>();
		this.password = password;
		this.user = user;
		this.admin = admin;
		this.stockId = "0";
		this.typeStock="0";
		this.type = type;

	}
	/**
	 * Full constructor for the "order" path, where all three extra fields are sent.
	 */
	public ItemListTask(String user, String password, String admin, CartListener listener, Context context,String stockId,String typeStock, String type,String customerId) {
		this.listener = listener;

		prefs = DeviceUtils.getEncryptedPreferences(context);
		items = new ArrayList<CartItem>();
		this.password = password;
		this.user = user;
		this.admin = admin;
		this.stockId = stockId;
		this.typeStock=typeStock;
		this.type = type;
		this.customerId = customerId;

	}

	@Override
	protected void onPostExecute(ArrayList<CartItem> result) {
		// This task has no total of its own, so "0" is passed with every result.
		if (listener != null)
			listener.onCartLoaded(result,"0");
	}

	@Override
	protected ArrayList<CartItem> doInBackground(Object... params) {
		HttpClient client = new DefaultHttpClient();
		try {
			String url = prefs.getString("url", "");
			// Logs type, stock id and stock type, with no separator between the first two.
			Log.d("ItemPhp", "doInBackground: "+this.type+stockId+" "+typeStock);

			HttpPost post = new HttpPost(url+"/personal.php");

			List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
			pairs.add(new BasicNameValuePair("USER", user));
			pairs.add(new BasicNameValuePair("PASS", password));
			pairs.add(new BasicNameValuePair("page", "getitem"));
			pairs.add(new BasicNameValuePair("admin", admin));

			// Only type "order" adds the extra pairs; a null type throws here, and the catch-all
			// returns null.
			if(this.type.equals("order")){
				pairs.add(new BasicNameValuePair("type_stock", typeStock));
				pairs.add(new BasicNameValuePair("stockid", stockId));
				pairs.add(new BasicNameValuePair("customer_id", customerId));

			}

			post.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
			for (NameValuePair pair: pairs) {
				// the password is masked so it never reaches the log
				Log.d("ItemPhp", "doInBackground: "+ pair.getName()+" // "+("PASS".equals(pair.getName()) ? "***" : pair.getValue()));
			}

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			Log.d("ItemPhp", "doInBackground: "+response.toString());
			if (entity != null) {
				String responseText = EntityUtils.toString(entity);
				// The whole body is logged before parsing, so it appears even when the JSON later
				// fails.
				Log.d("ItemPhp", "doInBackgroundResponse: "+responseText);
				if (responseText != null) {
					JSONObject json = new JSONObject(responseText);
					JSONArray jsonArray = json.getJSONArray("getitem");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// An image "a.png" becomes the base URL plus "/a.png"; a missing image
						// gives the base URL plus "/".
						String imageURL = url+"/"+object.optString("image");



						// Selected quantity and price start at "0". One click of
						// IncreaseQuantityListener on such an item gives quantity 1 and a selected
						// price equal to the unit price, as long as the stock quantity is at least
						// 1.
						CartItem item = new CartItem(object.optString("itemId"), object.optString("AName"), object.optString("EName"),
								object.optString("vendore"), object.optString("quantity"), object.optString("price"),
								imageURL,object.optString("itemType"),object.optString("details"),"0","0", false,
								object.optString("cust_total"));

						items.add(item);
					}
					return items;
				}
			}
			return null;
		} catch (UnsupportedEncodingException e) {

		} catch (ClientProtocolException e) {

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			return null;
		} finally {
			// Shuts the client down on every path, including the early returns.
			client.getConnectionManager().shutdown();
		}
		// Reached after the encoding, protocol or I/O catch blocks, none of which returns by
		// itself.
		return null;
	}

}
