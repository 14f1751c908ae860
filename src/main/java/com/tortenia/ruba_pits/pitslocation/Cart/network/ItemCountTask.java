/*
 * Background task that posts a number_item request for a reference id. It delivers the count
 * string from the first element of the returned number_item array to a CountListener on the main
 * thread. A missing body, malformed JSON, an empty array or a network error yields null instead.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.network;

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
import org.json.JSONObject;

public class ItemCountTask extends AsyncTask<Object, Object, String> {

	public CountListener listener = null;
	private String password;
	private String user;
	private String refId;
	private SharedPreferences prefs;

	public ArrayList<CartItem> items;

	public ItemCountTask(String user, String password,String refId,CountListener listener, Context context) {
		this.listener = listener;

		prefs = DeviceUtils.getEncryptedPreferences(context);
		items = new ArrayList<CartItem>();
		this.password = password;
		this.user = user;
		this.refId = refId;

	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null)
			listener.onCountLoaded(result);
	}

	@Override
	protected String doInBackground(Object... params) {
		HttpClient client = new DefaultHttpClient();
		try {
			String url = prefs.getString("url", "");
			HttpPost post = new HttpPost(url+"/personal.php");

			// Four pairs are added to a list with an initial capacity of 3; the list grows as
			// needed.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
			pairs.add(new BasicNameValuePair("USER", user));
			pairs.add(new BasicNameValuePair("PASS", password));
			pairs.add(new BasicNameValuePair("page", "number_item"));
			pairs.add(new BasicNameValuePair("RefId", refId));


			// Form-encoded as UTF-8, like the other cart requests.
			post.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String responseText = EntityUtils.toString(entity);
				if (responseText != null) {
					JSONObject json = new JSONObject(responseText);
					JSONArray jsonArray = json.getJSONArray("number_item");
					// optString gives "" rather than null when the first element has no count key,
					// so the listener can receive "" as well as null.
					return jsonArray.getJSONObject(0).optString("count");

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
			// Shuts the client down after every attempt, including the return inside try.
			client.getConnectionManager().shutdown();
		}
		// Reached only after the encoding, protocol or I/O catch blocks, which do not return by
		// themselves.
		return null;
	}

}
