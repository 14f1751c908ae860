/*
 * Lets the user edit the text of an existing report and send it to the server along with the
 * device's current position. Clicking send checks connectivity and that the text is not empty.
 * sendReport then starts a ReportUploadTask, which posts the form in the background. On a reply of
 * exactly "1" the task refreshes the report list, sets result code 10 and closes the screen. The
 * report id comes from the launching intent and the credentials from encrypted preferences, and
 * both are read once when the views are set up.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ReportFragment;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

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
import org.apache.http.util.EntityUtils;

public class ActivityEditReport extends AppCompatActivity implements View.OnClickListener {

    private EditText messageText;
    private Button sendButton, cancelButton;
    private String messageId, userName, password;
    private LinearLayout progressLayout;
    /**
     * Static, so every instance shares it. It is true between onStart and onStop, which lets other
     * code tell whether this screen is currently visible.
     */
    public static boolean isRunning;
    private SharedPreferences prefs;

    // Back press is ignored on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Sending needs a running LocationService that already has a fix. If the service or its
     * location is null, only the start_w toast is shown and nothing is uploaded. The task runs on
     * the thread-pool executor, so it does not queue behind other AsyncTasks on the default serial
     * executor.
     */
    private void sendReport(String messageBody) {

        LocationService locationService = LocationService.getInstance();
        if (locationService != null) {
            Location loc = locationService.getLocation();
            if (loc != null) {
                new ReportUploadTask(userName, password, messageBody, messageId, String.valueOf(loc.getLongitude()), String.valueOf(loc.getLatitude())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
        }
        AppUtils.showToast(this, this, getResources().getString(R.string.start_w) );

    }

    /**
     * Must run after setContentView because it looks up views; it also routes both buttons to
     * onClick. Missing preference keys give an empty user name and password rather than null, so
     * the upload still runs and the server receives empty values.
     */
    private void initViews() {

        SharedPreferences EncryptSP= DeviceUtils.getEncryptedPreferences(this);
        prefs = EncryptSP;


        messageText = findViewById(R.id.message_txt);
        InputFilter filter = AppUtils.createContactFilter();
        // The contact filter runs first, then the length filter caps the text at 250 characters,
        // so longer pasted text is cut to fit.
        messageText.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(250) });


        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        // Read only once here. An intent delivered later through onNewIntent does not change
        // messageId, so the same report id is still sent.
        messageId = getIntent().getStringExtra("msgid");

        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");

    }

    /**
     * Cancel just finishes. Send first checks connectivity, then refuses an empty body by putting
     * an error marker on the field. Whitespace-only text is not empty and is sent as is.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.cancel) {
            ActivityEditReport.this.finish();
        } else if (view.getId() == R.id.send) {
            if (DeviceUtils.isOnline(this)) {
                String messageBody = messageText.getText().toString();
                if (!messageBody.isEmpty()) {
                    sendReport(messageBody);
                } else {
                    messageText.setError("");
                }
            } else {
                AppUtils.showToast(this, this, getResources().getString(R.string.errorsend));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleManager.getInstance(this).applyLocale();


        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_report);

        // Together with the empty onBackPressed, this means touches outside the window cannot
        // close the screen. Cancel or a successful send are the only ways out.
        this.setFinishOnTouchOutside(false);

        Window window = ActivityEditReport.this.getWindow();

        // These flags let the screen appear over the lock screen, turn the display on and keep it
        // on while the screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        initViews();

        // progressLayout is looked up only after initViews, and ReportUploadTask's constructor
        // shows it. A task must therefore never be created before onCreate has finished.
        progressLayout = findViewById(R.id.linlaHeaderProgress);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent call in onPostExecute return this newest
        // intent as the result data.
        setIntent(intent);
    }


    /**
     * The constructor runs on the UI thread; it copies its inputs and shows the progress view.
     * doInBackground posts the form off the UI thread, and onPostExecute hides the progress view
     * again before handling the reply.
     */
    private class ReportUploadTask extends AsyncTask<Object, Object, String> {

        String userName;
        String password;
        String longitude;
        String latitude;
        String report, reportId;

        public ReportUploadTask(String userName, String password, String reportBody, String reportId, String lon, String lat) {
            progressLayout.setVisibility(View.VISIBLE);
            this.userName = userName;
            this.password = password;
            this.report = reportBody;
            this.reportId = reportId;
            this.longitude = lon;
            this.latitude = lat;
        }

        @Override
        protected void onPostExecute(String result) {
            progressLayout.setVisibility(View.GONE);
            // Only a response body equal to "1" counts as success. A null, "0" or any other text
            // shows the str9 toast and keeps the screen open, so the user can try again.
            if (result != null && result.equals("1")) {
                AppUtils.showToast(getApplicationContext(), ActivityEditReport.this, getResources().getString(R.string.str8));

                ReportFragment.getInstance().refreshReports();
                Intent finishIntent = getIntent();

                // Result code 10 hands the current intent back to the caller as the result data.
                setResult(10, finishIntent);

                ActivityEditReport.this.finish();

            } else {
                AppUtils.showToast(getApplicationContext(), ActivityEditReport.this, getResources().getString(R.string.str9));
            }
        }

        @Override
        protected String doInBackground(Object... arg0) {
            HttpClient httpClient = null;
            try {
                httpClient = new DefaultHttpClient();
                String url = AppUtils.getBaseUrl(getApplicationContext()) + "/personal.php";
                HttpPost httpPost = new HttpPost(url);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

                nameValuePairs.add(new BasicNameValuePair("USER", this.userName));

                nameValuePairs.add(new BasicNameValuePair("PASS", this.password));

                nameValuePairs.add(new BasicNameValuePair("report", this.report));
                nameValuePairs.add(new BasicNameValuePair("reportid", this.reportId));
                // The page field is fixed to edit_report. ActivitySkipTask posts to the same
                // personal.php URL with a different page value. The form is encoded as UTF-8, so
                // non-ASCII report text is sent intact.
                nameValuePairs.add(new BasicNameValuePair("page", "edit_report"));
                nameValuePairs.add(new BasicNameValuePair("lon", longitude));
                nameValuePairs.add(new BasicNameValuePair("lat", latitude));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, org.apache.http.protocol.HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();

                // A reply without an entity yields null and a body is returned unchanged.
                // onPostExecute treats null as a failure, like any text other than "1".
                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity);

                    if (responseStr != null) {
                        return responseStr;
                    } else {
                        return "0";
                    }
                }
                return null;

            } catch (UnsupportedEncodingException e) {

            } catch (ClientProtocolException e) {

            } catch (IOException e) {
                e.printStackTrace();

            } catch (Exception e) {
                return "0";
            } finally {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }

            // Encoding, protocol and I/O errors all fall through to here. Every exception
            // therefore reaches onPostExecute as "0" and shows the failure toast.
            return "0";

        }
    }
    @Override
    public void onStart() {
        super.onStart();
        isRunning = true;
    }
    @Override
    public void onStop() {
        super.onStop();
        isRunning = false;
    }

}
