/*
 * Lets the user attach a note and a chosen date and time to a task, then send them to the server
 * with the current position. The date field starts at the moment the screen opens and can be
 * changed through a date-and-time dialog. The choice is kept in intValue as whole seconds.
 * Clicking send checks connectivity and that the text is not empty, then SkipTaskUploadTask posts
 * everything in the background. On a reply of exactly "1" the task refreshes the report list, sets
 * result code 10 and closes the screen. Credentials come from encrypted preferences and the id
 * from the msgid extra.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ReportFragment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class ActivitySkipTask extends AppCompatActivity implements View.OnClickListener {


    private EditText messageText;
    private Button sendButton, cancelButton;
    private String messageId, userName, password;
    private LinearLayout progressLayout;
    /**
     * Static and shared by every instance. It is true only between onStart and onStop, so other
     * code can check whether this screen is visible.
     */
    public static boolean isRunning;
    private SharedPreferences prefs;
    private TextView dateText;
    // Selected task time in seconds since the epoch
    private long intValue = 0;


    /**
     * Shows the given calendar as year/month/day hours:minutes:seconds and stores whole seconds,
     * dropping milliseconds. For example, 1,700,000,000,789 ms becomes 1,700,000,000. The text
     * view is looked up again on every call, so the method does not depend on initViews having
     * run.
     */
    void updateDate(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);

        dateText = findViewById(R.id.txt_date);
        dateText.setText(sdf.format(calendar.getTime()));

        intValue = calendar.getTimeInMillis() / 1000;
    }

    private Locale locale = new Locale("en-US");

    /**
     * Follows the same rule as sending a report: a running LocationService with a known fix is
     * required, otherwise only the start_w toast appears. intValue is turned into text at this
     * moment, so the posted time is whatever was set last, either by initViews or by updateDate.
     */
    private void sendTask(String messageBody) {

        LocationService locationService = LocationService.getInstance();
        if (locationService != null) {
            Location loc = locationService.getLocation();
            if (loc != null) {
                new SkipTaskUploadTask(userName, password, messageBody, messageId, String.valueOf(intValue), String.valueOf(loc.getLongitude()), String.valueOf(loc.getLatitude())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
        }
        AppUtils.showToast(this, this, getResources().getString(R.string.start_w));

    }

    /**
     * Builds the picker dialog from its layout. The ok button gets DateTimeClickListener with both
     * pickers, and the other button gets SkipTaskCancelClickListener.
     */
    private void showDateTimePicker() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.activity_date_picker_time_picker, null);
        final DatePicker datePicker = dialogLayout.findViewById(R.id.datePickerExample);

        // Earlier days cannot be chosen. The minimum is set one second before the moment the
        // dialog opens.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        final TimePicker timePicker = dialogLayout.findViewById(R.id.timePickerExample);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(dialogLayout);

        // When a time is already stored, the date picker opens on that day. The seconds are turned
        // back into milliseconds, so 1,700,000,000 s becomes 1,700,000,000,000 ms. The time picker
        // is not set here, and no date-change listener is attached.
        if (intValue != 0) {


            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(intValue * 1000);

            datePicker.init(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE),
                    null);

        }

        alertDialogBuilder.setNeutralButton("الغاء", new SkipTaskCancelClickListener(this));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DateTimeClickListener(this, datePicker, timePicker));
        alertDialogBuilder.create().show();

    }

    /**
     * Beyond the same setup as the report editor, this makes the date text clickable and fills it
     * with the current time. As a result, intValue is not 0 once this has run. A send made without
     * opening the picker uses the moment the screen opened.
     */
    private void initViews() {

        SharedPreferences EncryptSP = DeviceUtils.getEncryptedPreferences(this);
        prefs = EncryptSP;

        messageText = findViewById(R.id.message_txt);
        InputFilter filter = AppUtils.createContactFilter();
        // The contact filter runs first, then a cap of 250 characters cuts longer input.
        messageText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(250)});


        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        messageId = getIntent().getStringExtra("msgid");

        // Missing keys give empty strings, so the upload still runs and the server receives empty
        // credentials.
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");

        dateText = findViewById(R.id.txt_date);
        dateText.setOnClickListener(this);

        SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);

        String format = s.format(new Date());
        dateText.setText(format)
        ;
        // Stored apart from the displayed text, but taken at almost the same instant and kept in
        // whole seconds.
        intValue = Calendar.getInstance().getTimeInMillis() / 1000;

    }

    // Back press is ignored on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Cancel and send behave as in the report editor: cancel finishes, and an empty body only gets
     * an error marker on the field. A tap on the date text opens the date-and-time dialog.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.cancel) {
            ActivitySkipTask.this.finish();
        } else if (view.getId() == R.id.send) {
            if (DeviceUtils.isOnline(this)) {
                String messageBody = messageText.getText().toString();
                if (!messageBody.isEmpty()) {
                    sendTask(messageBody);
                } else {
                    messageText.setError("");
                }
            } else {
                AppUtils.showToast(this, this, getResources().getString(R.string.errorsend));
            }
        } else if (view.getId() == R.id.txt_date) {
            showDateTimePicker();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_skip_report);

        // Touches outside cannot close the screen and back is ignored, so only Cancel or a
        // successful send closes it.
        this.setFinishOnTouchOutside(false);

        Window window = ActivitySkipTask.this.getWindow();

        // The screen shows over the lock screen, with the display turned on and kept on while the
        // screen is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        initViews();

        // SkipTaskUploadTask's constructor shows this view, so no task may be created before
        // onCreate has assigned it.
        progressLayout = findViewById(R.id.linlaHeaderProgress);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, so onPostExecute returns the newest intent with result code 10.
        // messageId still holds the value read in initViews.
        setIntent(intent);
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

    /**
     * The constructor runs on the UI thread; it copies the inputs and shows the progress view.
     * doInBackground posts the form off the UI thread. onPostExecute hides the progress view and
     * either closes the screen or shows a failure toast.
     */
    private class SkipTaskUploadTask extends AsyncTask<Object, Object, String> {

        String userName;
        String password;
        String report, reportId;
        String timestampTask;
        String longitude;
        String latitude;

        public SkipTaskUploadTask(String userName, String password, String reportBody, String reportId, String timestampTask, String lon, String lat) {
            progressLayout.setVisibility(View.VISIBLE);
            this.userName = userName;
            this.password = password;
            this.report = reportBody;
            this.reportId = reportId;
            this.timestampTask = timestampTask;
            this.longitude = lon;
            this.latitude = lat;
        }

        @Override
        protected void onPostExecute(String result) {
            progressLayout.setVisibility(View.GONE);
            // Only a body equal to "1" is success. A null, "0" or any other text shows str9 and
            // leaves the screen open so the user can send again.
            if (result != null && result.equals("1")) {
                AppUtils.showToast(getApplicationContext(), ActivitySkipTask.this, getResources().getString(R.string.str8));

                ReportFragment.getInstance().refreshReports();
                Intent finishIntent = getIntent();

                setResult(10, finishIntent);

                ActivitySkipTask.this.finish();

            } else {
                AppUtils.showToast(getApplicationContext(), ActivitySkipTask.this, getResources().getString(R.string.str9));
            }
        }

        @Override
        protected String doInBackground(Object... arg0) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String url = AppUtils.getBaseUrl(getApplicationContext()) + "/personal.php";
                HttpPost httpPost = new HttpPost(url);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

                nameValuePairs.add(new BasicNameValuePair("USER", this.userName));

                nameValuePairs.add(new BasicNameValuePair("PASS", this.password));

                nameValuePairs.add(new BasicNameValuePair("report", this.report));
                nameValuePairs.add(new BasicNameValuePair("reportid", this.reportId));
                // Uses the same endpoint and credentials as the report edit, but page is
                // skip_task_add. The chosen time goes in timestamp_task as whole seconds in
                // decimal text, for example "1700000000".
                nameValuePairs.add(new BasicNameValuePair("page", "skip_task_add"));
                nameValuePairs.add(new BasicNameValuePair("timestamp_task", this.timestampTask));
                nameValuePairs.add(new BasicNameValuePair("lon", longitude));
                nameValuePairs.add(new BasicNameValuePair("lat", latitude));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, org.apache.http.protocol.HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();

                // A reply without an entity gives null, which onPostExecute treats as failure. A
                // body is passed on unchanged.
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
                httpClient.getConnectionManager().shutdown();
            }

            // Encoding, protocol and I/O errors all reach this line. Any exception therefore ends
            // as "0" and shows the failure toast.
            return "0";

        }
    }

}
