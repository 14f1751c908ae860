/*
 * Shows notification replies in a paged list, fetching each page by form POST in a background
 * task. setupViews wires the list and a "load more" footer, reads credentials and language from
 * encrypted preferences, and starts the first load. LoadReplaysTask sends the credentials and a
 * start offset, then parses the "noti_report" array into items. onPostExecute appends them to the
 * shared replays list, rebuilds the adapter and scrolls to where the new page begins. A load still
 * running when the fragment stops is cancelled, then restarted from the same offset on the next
 * start.
 */
package com.tortenia.ruba_pits.pitslocation.NotiReplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ui.MainFragment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
import org.json.JSONObject;

public class ReplayReportFragment extends Fragment implements View.OnClickListener {
	private Locale locale;
	/**
	 * Offset sent as "start"; setupViews sets it to 0 and each "load more" sets it to the number
	 * of loaded items.
	 */
	public int startIndex = 0;

	private RelativeLayout loadMoreView;

	private View rootView;

	private NotiReplayAdapter adapter;
	private ListView listView;

	/**
	 * Holds every loaded page; each new adapter wraps this same list, and pages are only appended
	 * to it.
	 */
	ArrayList<NotiReplayItem> replays = new ArrayList<NotiReplayItem>();

	private SharedPreferences prefs;

	private LoadReplaysTask loadTask = null;
	/**
	 * Set on the background thread from the response's "total", then read in onPostExecute.
	 */
	String totalCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.replay_noti, container, false);
		setupViews();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}

	@Override
	public void onStop() {
		// A cancelled task stays cancelled, which lets onStart detect the interrupted load and
		// repeat it.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		// startIndex has not changed since the cancelled request, so the same page is asked for
		// again.
		if (loadTask != null && loadTask.isCancelled()) {
			loadReplays();
		}
	}

	private void scrollToPosition(int position) {
		// Putting row position - 1 at the top leaves the last old row visible: with 20 rows before
		// the load, row 19 sits at the top and new row 20 just under it.
		listView.setSelectionFromTop(position - 1, 0);
	}

	private void setupViews() {
		listView = rootView.findViewById(R.id.list_replay);
		// Load more footer
		LayoutInflater footerInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View footerView = footerInflater.inflate(R.layout.listviewfooter, null,
				false);
		loadMoreView = footerView.findViewById(R.id.loadmore);
		loadMoreView.setOnClickListener(this);
		// The footer is added before any adapter is set; setAdapter runs only in onPostExecute.
		listView.addFooterView(footerView);

		// prefs has to be set before loadReplays, which reads the user name and password from it.
		prefs = DeviceUtils.getEncryptedPreferences(getContext());
		replays.clear();
		startIndex = 0;
		loadReplays();

		// Language "1" selects US English; any other stored value, or none, selects Arabic.
		locale = prefs.getString("language", "").trim().equals("1") ? new Locale(
				"en", "US") : new Locale("ar");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getContext().getResources().updateConfiguration(config, null);

	}

	@Override
	public void onClick(View vi) {
		if (vi.getId() == R.id.loadmore) {
			// Clicks are ignored while an earlier task is pending or running, so one offset is
			// never requested twice at once.
			if (replays != null && (loadTask == null
					|| loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
				// The next page starts after the rows already loaded; 20 loaded items send
				// start=20.
				startIndex = replays.size();
				loadReplays();
			}
		}
	}

	public void loadReplays() {
		// When offline no task is created, so loadTask keeps its earlier value and only a toast is
		// shown.
		if (DeviceUtils.isOnline(getContext())) {
			String userName = prefs.getString("userName", "");
			String password = prefs.getString("password", "");
			loadTask = new LoadReplaysTask(userName, password,
					String.valueOf(startIndex));
			loadTask.execute();
		} else {
			AppUtils.showToast(getContext(), getActivity(),
					getResources().getString(R.string.str17));

		}

	}

	private class LoadReplaysTask extends
			AsyncTask<Object, Object, ArrayList<NotiReplayItem>> {

		LinearLayout headerProgress;

		private String userName;
		private String password;
		private String startIndex;

		ArrayList<NotiReplayItem> results = new ArrayList<NotiReplayItem>();

		public LoadReplaysTask(String userName,
				String password, String startIndex) {
			this.userName = userName;
			this.password = password;
			// The progress header is shown here, on the UI thread, and hidden at the end of
			// onPostExecute.
			this.headerProgress = rootView
					.findViewById(R.id.linlaHeaderProgress);
			this.headerProgress.setVisibility(View.VISIBLE);
            this.startIndex = startIndex;

		}

		@Override
		protected void onPostExecute(ArrayList<NotiReplayItem> result) {

			try {
				// A non-null result with no items means no more replies: a toast is shown and the
				// list is left as it is.
				if (result != null) {
					if (results.size() > 0) {
						// The size before appending is the index of the first new row, used to
						// scroll there.
						int lastPosition = replays.size();
						replays.addAll(results);
						// Update list view and scroll to last position before update
						adapter = new NotiReplayAdapter(getActivity(), replays);
						listView.setVisibility(View.VISIBLE);
						listView.setAdapter(adapter);
						listView.refreshDrawableState();
						scrollToPosition(lastPosition);
						// An empty or non-numeric total makes parseInt throw; the empty catch
						// below swallows it.
						MainFragment.getInstance().setCartCount(Integer.parseInt(totalCount));

					} else
						AppUtils.showToast(getContext(), getActivity(),
								getResources().getString(R.string.morereplay));
				} else {
					AppUtils.showToast(getContext(), getActivity(),
							getResources().getString(R.string.str17));
					// A null result, meaning a failed request, hides the list only when nothing
					// has been loaded yet.
					if (replays.isEmpty())
						listView.setVisibility(View.INVISIBLE);

				}
			} catch (Exception e) {
			}
			// Placed after the try, so the header is hidden even when an exception was swallowed.
			headerProgress.setVisibility(View.GONE);

		}

		@SuppressWarnings("deprecation")
		@Override
		protected ArrayList<NotiReplayItem> doInBackground(Object... params) {
			HttpClient httpclient = new DefaultHttpClient();
			try {

                String url =  AppUtils.getBaseUrl(getContext()) + "/personal.php";
                HttpPost httppost = new HttpPost(url);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						5);
				nameValuePairs.add(new BasicNameValuePair("USER", userName));
				nameValuePairs.add(new BasicNameValuePair("PASS", password));
				nameValuePairs.add(new BasicNameValuePair("page",
						"noti_report"));
				nameValuePairs.add(new BasicNameValuePair("start", startIndex));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				// results is a task field that onPostExecute reads directly; when the result is
				// non-null it is this same list.
				results.clear();
				if (entity != null) {
					String responseText = EntityUtils.toString(entity);
					if (responseText != null) {
						// A body that is not a JSON object or lacks "noti_report" throws and
						// reaches the last catch, which returns null.
						JSONObject json_data = new JSONObject(responseText);
						JSONArray reportsArray = json_data
								.getJSONArray("noti_report");
						for (int i = 0; i < reportsArray.length(); i++) {
							JSONObject object = reportsArray.getJSONObject(i);

							// optString yields "" for a missing key, so absent fields become empty
							// strings instead of errors.
							NotiReplayItem item = new NotiReplayItem(
									object.optString("reply"),
									object.optString("createdby"),
									object.optString("creationtime"),
									object.optString("reportid"),
									object.optString("commandtype"),
									object.optString("replayid"),
									object.optString("seen"));
							results.add(item);

						}
						totalCount = json_data.optString("total");
						return results;
					} else
						return null;
				} else
					return null;

			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e1) {
			} catch (IOException e2) {
				e2.printStackTrace();
			} catch (Exception ex) {
				return null;
			} finally {
				// Runs on every path, including the returns inside the try, so the client's
				// connections are always shut down.
				httpclient.getConnectionManager().shutdown();
			}

			// Encoding, protocol and I/O exceptions fall through their catches to here, so every
			// failure gives null, which onPostExecute reports as a failed request.
			return null;
		}
	}
}
