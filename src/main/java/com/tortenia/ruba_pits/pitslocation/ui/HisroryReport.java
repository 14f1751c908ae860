/*
 * Shows a paged list of reports for one location, picked through intent extras. setupViews reads
 * the extras, adds a "load more" footer, loads the first page and sets the locale from the saved
 * language. loadReports starts a ReportTask that posts the stored credentials and paging offset to
 * personal.php. The task parses the JSON "report" array off the main thread, and onPostExecute
 * appends the rows through showReports. The footer click moves the offset to the current row
 * count, so each page follows the rows already shown.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.LocaleContextWrapper;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportAdapter;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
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

public class HisroryReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Row index sent as "start". It starts at 0 and is later set to the number of rows already
     * held.
     */
    public int offset = 0;
    /**
     * Passed to ReportTask as count. Load-more raises it from 10 to 100.
     */
    public int pageSize = 10;
    /**
     * Stays "0" unless the intent carries "acc_id". It is sent to the server as "car_number".
     */
    private String accId = "0";
    /**
     * Every row loaded so far, across all pages. The footer click uses its size as the next
     * offset.
     */
    ArrayList<ReportData>  reports = new ArrayList<>();
    private ReportTask reportTask = null;
    private String geofName;
    private String geofId;
    private String offlineLocId;
    private ListView reportList;
    private TextView titleView;
    /**
     * A static field, so it is shared by every instance of this activity. showReports replaces it
     * on each load.
     */
    private static ReportAdapter adapter;
    private RelativeLayout loadMoreLayout;
    private SharedPreferences prefs;
    private Locale locale;

    /**
     * Fetches one page of reports on a worker thread. doInBackground returns "0" only when a
     * "report" array was parsed, and null for any exception or an empty response.
     */
    private class ReportTask extends AsyncTask<Object, Object, String> {
        /**
         * Field initializers run before the constructor body, so this lookup needs setContentView
         * to have run already. Otherwise the setVisibility call in the constructor fails.
         */
        LinearLayout progressView = HisroryReport.this.findViewById(R.id.linlaHeaderProgress);
        ArrayList<ReportData> reports = new ArrayList();
        private String carNumber;
        private String count;
        private String password;
        private String start;
        private String geoId;
        private String user;
        private String offlineLocId;

        /**
         * Turns on the progress indicator as soon as the task is built, before execute is called.
         */
        public ReportTask(String user, String password, String geoId, String start, String count, String offlineLocId, String carNumber) {
            this.user = user;
            this.password = password;
            this.geoId = geoId;
            this.progressView.setVisibility(View.VISIBLE);
            this.start = start;
            this.count = count;
            this.offlineLocId = offlineLocId;
            this.carNumber = carNumber;
        }

        @Override
        protected void onPostExecute(String tag) {
            // Both a null result and an empty page show the same "morereport" toast. Exceptions
            // thrown while showing rows are ignored so that the progress view still gets hidden.
            try {
                if (tag != null) {
                    if (reports.size() > 0) {
                        showReports(reports);
                    } else {
                        AppUtils.showToast(HisroryReport.this.getApplicationContext(), HisroryReport.this, HisroryReport.this.getResources().getString(R.string.morereport));
                    }
                } else {
                    AppUtils.showToast(HisroryReport.this.getApplicationContext(), HisroryReport.this, HisroryReport.this.getResources().getString(R.string.morereport));
                }
            } catch (Exception e) {
            }
            // Runs after the try block whatever happened there. It does not run if the task was
            // cancelled, because AsyncTask then calls onCancelled instead.
            this.progressView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Object... objArr) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String url = AppUtils.getBaseUrl(HisroryReport.this.getApplicationContext()) + "/personal.php";
                HttpPost httpPost = new HttpPost(url);
                List params = new ArrayList(5);
                params.add(new BasicNameValuePair("USER", this.user));
                params.add(new BasicNameValuePair("PASS", this.password));
                params.add(new BasicNameValuePair("page", "personal_reporthistory"));
                params.add(new BasicNameValuePair("geoid", this.geoId));
                params.add(new BasicNameValuePair("offlinLoc_id", this.offlineLocId));
                params.add(new BasicNameValuePair("start", this.start));
                params.add(new BasicNameValuePair("car_number", this.carNumber));
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                HttpEntity entity = httpClient.execute(httpPost).getEntity();
                // Cleared before parsing, so this task's list holds only the current page. The
                // activity keeps the running total.
                reports.clear();
                if (entity != null) {
                    String responseBody = EntityUtils.toString(entity);
                    if (responseBody != null) {
                        // A body without a "report" array throws JSONException, and the task
                        // returns null.
                        JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("report");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject reportJson = jsonArray.getJSONObject(i);
                            // Missing keys become empty strings through optString. The selected
                            // flag and the float argument always start as false and 0.0f.
                            ReportData reportData = new ReportData(reportJson.optString("createdTime"), reportJson.optString("report"), reportJson.optString("msg_id"), reportJson.optString("userid"), reportJson.optString("type"), reportJson.optString("name"), reportJson.optString("done"), reportJson.optString("address"), reportJson.optString("lon"), reportJson.optString("lat"), reportJson.optString("total"), reportJson.optString("notseen"), reportJson.optString("report_type"), reportJson.optString("customer"), reportJson.optString("all_replies"), reportJson.optString("skip"), reportJson.optString("geozoneid"), false, reportJson.optString("offlineID"), reportJson.optString("offlineloc_id"), reportJson.optString("custom_lon"), reportJson.optString("custom_lat"), reportJson.optString("customer_phone"), 0.0f,reportJson.optString("vid"),reportJson.optString("accident_id"));
                            this.reports.add(reportData);
                        }
                        return "0";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                return null;
            } catch (ClientProtocolException e) {
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                // The finally block shuts the client down on every path, both the return "0" and
                // each catch.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }
    }

    /**
     * Adds the page to the activity's own list, then builds a new adapter over the whole list. The
     * ListView therefore shows all pages loaded so far.
     */
    private void showReports(ArrayList<ReportData> reports) {
        this.reports.addAll(reports);
        HisroryReport.adapter = new ReportAdapter(this, this.reports, "", true);
        reportList.setVisibility(View.VISIBLE);
        reportList.setAdapter(HisroryReport.adapter);
        reportList.refreshDrawableState();

    }

    /**
     * loadReports needs prefs, so prefs is assigned just before it is called. Locale is set last,
     * and onConfigurationChanged later reuses that locale.
     */
    private void setupViews() {
        geofName = getIntent().getStringExtra("geof_name");
        geofId = getIntent().getStringExtra("geof_id");
        offlineLocId = getIntent().getStringExtra("offlinLoc_id");
        if (getIntent().hasExtra("acc_id")) {
            accId = getIntent().getStringExtra("acc_id");
        }
        this.titleView = findViewById(R.id.txt_custom_name);
        this.titleView.setText(this.geofName);

        reportList = findViewById(R.id.list_report);

        // The footer is inflated without a parent and added to the list. Its "loadmore" view sends
        // clicks to onClick.
        View addView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.listviewfooter, null, false);
        this.loadMoreLayout = addView.findViewById(R.id.loadmore);
        this.loadMoreLayout.setOnClickListener(this);
        this.reportList.addFooterView(addView);
        prefs = DeviceUtils.getEncryptedPreferences(this);
        loadReports();
        // "1" selects en-US. Any other value, including a missing or empty one, selects Arabic.
        String lang = prefs.getString("language", "").trim();
        if (lang.equals("1")) {
            locale = new Locale("en", "US");
        } else {
            locale = new Locale("ar");
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, null);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Unlike setupViews, only "0" selects Arabic here. Any other value besides "1" keeps the
        // en-US default.
        Locale locale = new Locale("en", "US");
        SharedPreferences prefs1 = DeviceUtils.getEncryptedPreferences(newBase);
        String lang = prefs1.getString("language", "");

        if (lang.trim().equals("1")) {
            locale = new Locale("en", "US");
        }else {
            if (lang.trim().equals("0")){
                locale = new Locale("ar");
            }
        }

        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, locale));
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loadmore && HisroryReport.this.reports != null) {
            // For example, with 10 rows loaded the next request sends start=10.
            HisroryReport.this.offset = HisroryReport.this.reports.size();
            // From the first load-more on, the page size passed to the task is 100.
            HisroryReport.this.pageSize = 100;
            loadReports();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        // Reapplies the locale chosen in setupViews, so the app keeps that language when the
        // system configuration changes.
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, null);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle(getString(R.string.Relatedeport));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.historyreport);
        // setupViews needs the inflated layout, so it must come after setContentView.
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public void onStop() {
        // Cancels a running fetch when the activity stops. cancel(true) also interrupts the worker
        // thread.
        if (this.reportTask != null && this.reportTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.reportTask.cancel(true);
        }
        super.onStop();
    }

    /**
     * When offline, no task is started and the str17 toast is shown instead.
     */
    public void loadReports() {
        if (DeviceUtils.isOnline(this)) {
            String user = this.prefs.getString("userName", "");
            String pass = this.prefs.getString("password", "");
            // offset and pageSize are converted to strings for start and count. accId fills the
            // task's carNumber argument.
            this.reportTask = new ReportTask(user, pass, this.geofId, String.valueOf(this.offset), String.valueOf(this.pageSize), this.offlineLocId, this.accId);
            this.reportTask.execute(new Object[0]);
        } else {
            AppUtils.showToast(this, this, getResources().getString(R.string.str17));
        }
    }
}
