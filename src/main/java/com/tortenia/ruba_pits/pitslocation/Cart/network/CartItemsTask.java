/*
 * Background task that posts a getitem_cart request for a reference id and stock id. It builds a
 * CartItem for each entry of the returned getitem_cart array and sums their selected prices into
 * the total string. onPostExecute then gives the list and that total to a CartListener on the main
 * thread. On failure the list is null, and the total keeps whatever value was set before the
 * failure, which may be null.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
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

public class CartItemsTask extends AsyncTask<Object, Object, ArrayList<CartItem>> {

	public CartListener listener = null;
	private String password;
	private String user;
	private String refId;
	private String stockId;
	private SharedPreferences prefs;
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
	 * main thread, so the handoff needs no locking.
	 */
	private String total;

	/**
	 * Filled in doInBackground and returned as the result, so the listener receives this same
	 * list.
	 */
	public ArrayList<CartItem> items;

	public CartItemsTask(String user, String password,String refId,CartListener listener, Context context,String stockId) {
		this.listener = listener;

		prefs = DeviceUtils.getEncryptedPreferences(context);
		items = new ArrayList<CartItem>();
		this.password = password;
		this.user = user;
		this.refId = refId;
		this.stockId = stockId;

	}

	@Override
	protected void onPostExecute(ArrayList<CartItem> result) {
		if (listener != null)
			listener.onCartLoaded(result,total);
	}

	@Override
	protected ArrayList<CartItem> doInBackground(Object... params) {
		HttpClient client = new DefaultHttpClient();
		try {
			String url = prefs.getString("url", "");
			HttpPost post = new HttpPost(url+"/personal.php");

			List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
			pairs.add(new BasicNameValuePair("USER", user));
			pairs.add(new BasicNameValuePair("PASS", password));
			pairs.add(new BasicNameValuePair("page", "getitem_cart"));
			pairs.add(new BasicNameValuePair("RefId", refId));
			pairs.add(new BasicNameValuePair("stockId", stockId));


			post.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String responseText = EntityUtils.toString(entity);
				if (responseText != null) {
					JSONObject json = new JSONObject(responseText);
					JSONArray jsonArray = json.getJSONArray("getitem_cart");
					// The server's own value is read here but replaced once the loop finishes
					// without error.
					total = json.optString("totla");

					// the total is recomputed from the selected prices of the items
					BigDecimal totalDouble=BigDecimal.ZERO;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Image paths are taken relative to the same base URL as the request.
						String imageURL = url+"/"+object.optString("image");


						// Each SelecstP is parsed as a double and added as a BigDecimal; an empty
						// or non-numeric value throws, and the whole task returns null. Example:
						// "12.5" and "7.5" sum to 20.0.
						totalDouble = totalDouble.add(BigDecimal.valueOf(Double.parseDouble(object.optString("SelecstP"))));



						// The item's changed flag starts false, and its selected quantity and
						// price come from SelecstQ and SelecstP.
						CartItem item = new CartItem( object.optString("itemId"),
								object.optString("AName"), object.optString("EName"), object.optString("vendore"),
								object.optString("quantity"),object.optString("price"), imageURL,object.optString("itemType"),object.optString("details"),
								object.optString("SelecstQ"),object.optString("SelecstP"), false,object.optString("cust_total"));

						items.add(item);
					}

					// Converted back through double, so a sum of 20 is passed on as "20.0".
					total=String.valueOf(totalDouble.doubleValue());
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
			// Runs on every path, so the client is shut down even after an early return.
			client.getConnectionManager().shutdown();
		}
		// Reached after the encoding, protocol or I/O catch blocks, none of which returns by
		// itself.
		return null;
	}

}
