/*
 * Lets a field user write a report or a scheduled task about one customer, checks that the input
 * is allowed, and sends it either as an upload or through the location service. onCreate applies
 * the locale, inflates the layout and calls initViews. initViews wires the views, reads the
 * customer from the intent extras, loads report types (from the server when online, otherwise from
 * ReportTypeDao) and uses the distance to the customer to decide whether typing is allowed. The
 * send buttons all lead to sendMessage, whose path depends on the shared fields reportMode,
 * pendingAction and selectedTimeSeconds. Upload results come back through onResult. The refresh
 * timer is started in initViews, cancelled in onStop and onDestroy, and replaced in onRestart.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.MainChart;
import com.tortenia.ruba_pits.pitslocation.PlaceAdapter;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.SlidePanel;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;
import com.tortenia.ruba_pits.pitslocation.database.ReportDao;
import com.tortenia.ruba_pits.pitslocation.database.ReportTypeDao;
import com.tortenia.ruba_pits.pitslocation.events.EventCallback;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.report.SendReportListener;
import com.tortenia.ruba_pits.pitslocation.report.SendReportTask;
import com.tortenia.ruba_pits.pitslocation.adapter.LocationTypeAdapter;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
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

/**
 * Acts as its own click, search-query, spinner-selection and send-result listener, so every view
 * is wired with "this" and onClick and onItemSelected tell the sources apart by view id.
 */
public class ActivityReport extends AppCompatActivity implements View.OnClickListener, SearchView.OnQueryTextListener, EventCallback, AdapterView.OnItemSelectedListener, SendReportListener {

    private PlaceAdapter placeAdapter;
    private LinearLayout progressHeader;
    private LinearLayout progressHeader2;
    /**
     * A java.util.Timer cannot be scheduled again once it is cancelled, so onRestart creates a new
     * instance before restarting the schedule.
     */
    private Timer refreshTimer;
    private TextView taskTextView;
    private TextView reportTextView;
    private EditText messageInput;
    TextView countText;
    private TextView customerNameText;
    RelativeLayout containerLayout;
    private TextView errorText;
    private TextView radioReport;
    private View slideView;
    private ImageView attachImage;
    private Button sendButton;
    private Button sendAndScheduleButton;
    private Button sendWithImageButton;
    private ImageButton emergencyButton;
    FloatingActionButton fab;
    SlidePanel slidingPanel;
    private LocationTypeAdapter taskTypeAdapter;
    private ImageView locationErrorIcon;
    private Spinner typeSpinner;
    private SharedPreferences prefs;
    private LocationService locationService;
    private TextView dateText;
    private FloatingActionButton cartButton;
    /**
     * Both are raw preference strings. distanceWrite "0" means the distance limit applies;
     * distanceValue is the limit in meters and is divided by 1000 before it is compared with
     * kilometers.
     */
    private String distanceWrite;
    private String distanceValue;
    private String writeType = "0";
    /**
     * Stays "0" unless the intent carries visit_id. It becomes the last comma-separated field of
     * the message handed to the location service.
     */
    private String visitId = "0";
    private ArrayList<CustomerItem> listItems =new ArrayList<>();
    private String userName;
    private String password;
    /**
     * These defaults are overwritten by intent extras in loadCustomerInfo. If an extra is missing,
     * the field becomes null rather than keeping its default.
     */
    public String customerId = "1";
    public String customerLongitude = "1";
    public String customerLatitude = "1";
    public String reportTypeCode = "without";
    public String selectedCustomerId = "without";
    public String offlineCustomerId = "0";
    public String customerName = "without";
    public String reportTypeId = "without";
    public String intentCustomerId = "0";
    public String timeSelect = "0";
    /**
     * "0" means report mode and "-4" means task mode. setReportMode and setTaskMode set it, and
     * sendMessage reads it to choose the mode code and the time values.
     */
    private String reportMode;
    private String statusCode = "0";
    /**
     * The report or task time in epoch seconds, not milliseconds. It is 0 only before initViews
     * sets it, and showDateTimePicker checks for 0 to decide whether to preset the picker.
     */
    private long selectedTimeSeconds = 0;
    /**
     * "0" sends through the location service. Any other value (onClick sets "send_withimage")
     * makes sendMessage upload with SendReportTask instead. onResult resets it to "0".
     */
    private String pendingAction = "0";
    private String customerNameExtra;
    /**
     * The same Locale is used by both date formatters, so the initial date text and the text
     * written by setDateFromCalendar share the same pattern and formatting.
     */
    Locale locale = new Locale("en-US");

    private  void initViews(){
        cartButton = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.cart_);
        cartButton.setOnClickListener(this);

        radioReport = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.rad_report);
        locationErrorIcon = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.loc_error);
        errorText = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.txt_error);

        errorText.setOnClickListener(this);
        locationErrorIcon.setOnClickListener(this);

        // visit_id is read only when present, so visitId keeps "0" otherwise.
        if (getIntent() != null && getIntent().hasExtra("visit_id")){
            visitId = getIntent().getStringExtra("visit_id");
        }

        // The timer is created here but only started at the end of initViews by startRefreshTimer.
        refreshTimer = new Timer();
        progressHeader = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.linlaHeaderProgress);
        progressHeader2 = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.linlaHeaderProgress2);
        prefs = DeviceUtils.getPreferences(this);
        // Both values default to "0". With distance_write "0" and value_distance "0", the limit is
        // 0 km and typing stays disabled whenever a location fix exists.
        distanceWrite = prefs.getString("distance_write", "0");
        distanceValue = prefs.getString("value_distance", "0");


        containerLayout = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.container);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");

        containerLayout.setOnClickListener(this);
        sendButton = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.send);
        sendButton.setOnClickListener(this);

        sendAndScheduleButton = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.sendand_schedule);
        sendAndScheduleButton.setOnClickListener(this);

        sendWithImageButton = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.send_withimage);
        sendWithImageButton.setOnClickListener(this);

        messageInput = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.message_txt);
        countText = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.count);
        customerNameText = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.txt);
        reportTextView = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.txt_report);
        reportTextView.setOnClickListener(this);

        taskTextView = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.txt_task);
        taskTextView.setOnClickListener(this);
        // TimeSelect must be present: "0" means "now in report mode", and any other value is
        // parsed as epoch milliseconds for a task.
        intentCustomerId = getIntent().getStringExtra("customer_id");
        offlineCustomerId = getIntent().getStringExtra("cusromer_id_offline");
        customerNameExtra = getIntent().getStringExtra("customer_name");

        timeSelect = getIntent().getStringExtra("TimeSelect");

        slideView = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.slideView);
        emergencyButton = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.emergency);
        emergencyButton.setOnClickListener(this);
        attachImage = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.imageView);
        attachImage.setOnClickListener(this);


        // The panel starts collapsed. The fab expands it and hides itself, and tapping the image
        // collapses it again.
        slidingPanel = new SlidePanel(slideView);
        slidingPanel.collapse();


        InputFilter filter = AppUtils.createContactFilter();
        // Input passes AppUtils' contact filter first and is then capped at 250 characters by
        // LengthFilter, so typed text always stays under the 255 limit that sendMessage checks.
        messageInput.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(250)});
        fab = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.fab);
        fab.setOnClickListener(view -> {
            slidingPanel.expand();
            fab.hide();
        });
        slidingPanel.setCallback(new ReportSheetCallback(this));




        List<ReportType> types = new ArrayList<>();
        types.add(new ReportType(getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.report),"0",0,0));
        types.add(new ReportType(getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.task),"-4",0,0));


        typeSpinner = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.type_report);
        typeSpinner.setOnItemSelectedListener(this);

        // taskTypeAdapter has not been assigned yet, so the spinner stays empty until
        // onTaskTypesLoaded installs a new adapter.
        typeSpinner.setAdapter(taskTypeAdapter);
        // Online, the types come from TaskTypeLoader on the thread pool. Offline, they are read
        // synchronously from the local cache through loadTaskTypes.
        if (DeviceUtils.isNetworkAvailable(this)) {
            new TaskTypeLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadTaskTypes();
        }

        // This must run after messageInput and customerNameText are found, because it writes the
        // customer name and may disable the input.
        loadCustomerInfo();



        dateText = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.txt_date);
        dateText.setOnClickListener(this);


        // This pattern yields text such as "2024/01/05 09:30:00", with a 24-hour clock and
        // seconds.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);

        // Example: TimeSelect "90000" takes the else branch, giving a timestamp of 90000 ms,
        // selectedTimeSeconds 90 and task mode. TimeSelect "0" shows the current time and selects
        // report mode.
        if (timeSelect.equals("0")) {
            String strDt = simpleDate.format(new Date());

            dateText.setText(strDt);
            selectedTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            setReportMode();
        } else {
            long timestamp = Long.parseLong(timeSelect);

            Date dt = new Date(timestamp);
            selectedTimeSeconds = timestamp / 1000;
            String strDt = simpleDate.format(dt);
            dateText.setText(strDt);
            setTaskMode();
        }


        // type_write must be present. "task" forces task mode and disables the report tab, any
        // other value except "0" forces report mode and disables the task tab, and "0" keeps the
        // mode chosen from TimeSelect.
        writeType = getIntent().getStringExtra("type_write");


        if(!writeType.equals("0")){
            if (writeType.equals("task")) {
                setTaskMode();
                reportTextView.setEnabled(false);
                taskTextView.setEnabled(true);
            } else {
                setReportMode();
                reportTextView.setEnabled(true);
                taskTextView.setEnabled(false);
            }
        }



        // updateCartVisibility runs last because it reads selectedCustomerId, which
        // loadCustomerInfo has just set.
        startRefreshTimer();
        updateCartVisibility();
    }
    /**
     * Reads the cached types synchronously and passes them to onTaskTypesLoaded, which also writes
     * the same list back through replaceReportTypes.
     */
    private void loadTaskTypes() {
        List<ReportType> types = ReportTypeDao.getInstance(this).getReportTypes();
        onTaskTypesLoaded(types);
    }

    /**
     * Copies the customer extras into the public fields and shows the name. customer_lon and
     * customer_lat are parsed only when the location service has a last fix.
     */
    private void loadCustomerInfo() {

        customerId = getIntent().getStringExtra("customer_id");
        customerLongitude = getIntent().getStringExtra("customer_lon");
        customerLatitude = getIntent().getStringExtra("customer_lat");
        selectedCustomerId = getIntent().getStringExtra("customer_id");
        offlineCustomerId = getIntent().getStringExtra("cusromer_id_offline");
        customerName = getIntent().getStringExtra("customer_name");
        customerNameText.setText(customerName);

        locationService = LocationService.getInstance();
        if (locationService != null) {
            Location currentLocation = locationService.getLastLocation();

            if (currentLocation != null) {
                Location customerLocation = new Location("loc_cusstomer");
                customerLocation.setLongitude(Double.parseDouble(customerLongitude));
                customerLocation.setLatitude(Double.parseDouble(customerLatitude));
                // distanceTo returns meters, and dividing by 1000 gives kilometers. For example,
                // 1500 m becomes 1.5, which updateDistanceHint compares with the allowed distance.
                double distance = currentLocation.distanceTo(customerLocation) / 1000;
                updateDistanceHint(distance);
            }
        }

    }



    /**
     * Opens MainChart for the selected customer. The extra keys are spelled as MainChart reads
     * them, and flag "1" is passed unchanged.
     */
    private void openChart() {
        Intent mainChart = new Intent(this, MainChart.class);
        mainChart.putExtra("custmername",customerName);
        mainChart.putExtra("custmerid",selectedCustomerId);
        mainChart.putExtra("flag","1");
        startActivity(mainChart);

    }

    /**
     * Highlights the report tab with the primary color and inverts the task tab. It hides the
     * date, because report mode always sends a time of 0.
     */
    private void setReportMode() {
        setReportColors(getResources().getColor(com.tortenia.ruba_pits.pitslocation.R.color.colorPrimary), Color.parseColor("#ffffff"));
        setTaskColors(Color.parseColor("#ffffff"), getResources().getColor(com.tortenia.ruba_pits.pitslocation.R.color.colorPrimary));
        dateText.setVisibility(View.GONE);
        reportMode = "0";
    }

    /**
     * Restarts the service only when it is not running and DEPARTURE is "0". The stop-then-start
     * pair gives a fresh start even if a stale instance exists, and checkLocationError runs 500 ms
     * later on the main thread.
     */
    private void restartLocationIfNeeded() {

        String status = prefs.getString("DEPARTURE", "0");

        if (!AppUtils.isServiceRunning(this) && status.equals("0")) {

            Intent serviceIntent = new Intent(this, LocationService.class);
            stopService(serviceIntent);
            startService(serviceIntent);

            new Handler(getMainLooper()).postDelayed(ActivityReport.this::checkLocationError, 500);
        }

    }


    /**
     * The Handler is bound to the calling (main) thread and handed to RefreshTask. The task runs
     * immediately and then every 10000 ms until the timer is cancelled.
     */
    private void startRefreshTimer() {
        Handler handler = new Handler();
        RefreshTask task = new RefreshTask(this, handler);

        refreshTimer.schedule(task, 0, 10000);
    }

    /**
     * Only the type_report spinner is handled. The selected ReportType's id and code are what
     * sendMessage puts into the message and the stored ReportData.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == com.tortenia.ruba_pits.pitslocation.R.id.type_report) {
            ReportType selectedItem = (ReportType) parent.getItemAtPosition(position);
            reportTypeId = selectedItem.getId();
            reportTypeCode =selectedItem.getCode();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Filtering happens only once placeAdapter is set. Returning false leaves the SearchView's
     * default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (placeAdapter != null) {
            placeAdapter.filter(newText);
        }
        return false;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    private void setTaskColors(int backgroundColor, int textColor) {
        taskTextView.setBackgroundColor(backgroundColor);
        taskTextView.setTextColor(textColor);
    }

    /**
     * When tracking is on (track "1"), the error icon shows if the service instance is missing or
     * has no last fix; errorText is left as it is in that case. In every other case both the icon
     * and errorText are hidden.
     */
    final void checkLocationError() {
        String trackStatus = prefs.getString("track", "0");

        Log.d("ActivityError ", "SetLocError: " + trackStatus);
        if (trackStatus.equals("1")) {

            locationService = LocationService.getInstance();

            if (locationService == null) {
                locationErrorIcon.setVisibility(View.VISIBLE);

            } else if (locationService.getLastLocation() == null) {
                locationErrorIcon.setVisibility(View.VISIBLE);

            } else {
                locationErrorIcon.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);

            }

        } else {
            locationErrorIcon.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);

        }

    }


    /**
     * Stores the report locally. sendMessage calls this before writeMessage, so the local record
     * is stored whatever writeMessage returns.
     */
    private void dispatchReport(ReportData data) {
        ReportDao.getInstance(this).insertReport(data);

    }

    /**
     * Example: value_distance "500" gives an allowed distance of 0.5 km. At 0.8 km, distance_write
     * "0" disables the input and shows the error_write hint. At 0.3 km, or whenever distance_write
     * is not "0", the input is enabled and the hint is cleared.
     */
    private void updateDistanceHint(Double fullDistance) {

        Double allowDistance = Double.parseDouble(distanceValue) / 1000;
        if (distanceWrite.equals("0") && !(allowDistance > fullDistance)) {
            messageInput.setEnabled(false);
            messageInput.setHint(com.tortenia.ruba_pits.pitslocation.R.string.error_write);
        } else {
            messageInput.setEnabled(true);
            messageInput.setHint("");
        }
    }

    /**
     * sendLocation true sends the typed report. sendLocation false sends a bare location message
     * instead. success decides whether the text box is cleared after a successful write; the
     * send-and-schedule button passes false so the text is kept.
     */
    void sendMessage(boolean sendLocation, boolean success) {
        // A "status" of "3" or a missing value blocks report sending further down, and "3" also
        // picks startTrackingWithMessage in the sendLocation-false branch.
        String trackStatus = prefs.getString("status", "");
        String message;

        if (DeviceUtils.isLocationEnabled(this)) {

            if (sendLocation) {
                // A customer must have been supplied ("without" means none), and the text must
                // have between 2 and 254 characters. One character or fewer only puts an empty
                // error marker on the field.
                if (!selectedCustomerId.equals("without")){
                    if (messageInput.getText().length() > 1){


                        if (messageInput.getText().length() < 255) {


                            // idTime joins the user name and the current epoch seconds; for
                            // example, "user" at 1000 s gives "user1000". It serves as the report
                            // id both in the message and in ReportData.
                            long statusTime = System.currentTimeMillis();
                            statusTime = statusTime / 1000;

                            String idTime = userName + statusTime;
                            String massage = "";
                              // Field order is: text, reportTypeId, selectedCustomerId,
                              // reportTypeCode, then the scheduled seconds (tasks only), then
                              // idTime and visitId.
                              massage = messageInput.getText().toString() + "," + reportTypeId
                                    + "," + selectedCustomerId + ","+reportTypeCode;




                            // In task mode the scheduled seconds are added to the message and also
                            // replace statusTime, so the stored ReportData carries the scheduled
                            // time instead of the send time.
                            if (reportMode.equals("-4")) {
                                massage = massage + "," + selectedTimeSeconds;
                                statusTime = selectedTimeSeconds;

                            }

                            massage += "," + idTime + "," + visitId;


                            int intTrackStatus = Integer.parseInt(statusCode);
                            locationService = LocationService.getInstance();
                            // Sending is refused with the start_w toast when status is "3" or
                            // empty, or when there is no service instance.
                            if (trackStatus.equals("3") || trackStatus.equals("")||locationService==null){
                                message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.start_w);

                                AppUtils.showToast(this, this, message);
                                return;
                            }

                            try {
                                // The mode code is "1" for reports and "2" for tasks. Reports send
                                // a time of 0, while tasks send selectedTimeSeconds.
                                String mode = reportMode.equals("0") ? "1": "2";
                                long sendTimeSeconds = selectedTimeSeconds;
                                if (reportMode.equals("0")) {

                                    sendTimeSeconds = 0;

                                }





                                locationService = LocationService.getInstance();
                                Log.d("ActivityReport","send_msg: "+ pendingAction);

                                // The upload path needs a network connection and a last fix. It
                                // returns right after starting SendReportTask, so nothing is
                                // stored in ReportDao or passed to writeMessage. onResult later
                                // hides the progress header and resets pendingAction.
                                if (!(pendingAction == null) && !(pendingAction.equals("0"))) { //send with image

                                    if (!DeviceUtils.isNetworkAvailable(this)) {
                                        message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str17);
                                        AppUtils.showToast(this, this, message);
                                        return;
                                    }

                                    // The "admin" preference is passed to SendReportTask as is,
                                    // defaulting to an empty string.
                                    String foreignValue = prefs.getString("admin", "");

                                    Location currentLocation = locationService.getLastLocation();

                                    if (currentLocation == null){
                                        return;
                                    }

                                    SendReportTask task = new SendReportTask(userName, password,
                                            String.valueOf(currentLocation.getLongitude()),
                                            String.valueOf(currentLocation.getLatitude()), DeviceUtils.getDeviceId(this),
                                            messageInput.getText().toString(), reportTypeId, selectedCustomerId, reportTypeCode,
                                            String.valueOf(sendTimeSeconds), "0", mode, foreignValue, this, this);
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    progressHeader.setVisibility(View.VISIBLE);


                                    return;
                                }


                                // The local path stores a ReportData with the report time, text,
                                // idTime, type code, mode and customer name, and fills the
                                // remaining fields with fixed placeholders.
                                String reportTime = "" + statusTime;
                                ReportData data = new ReportData(reportTime, messageInput.getText().toString()
                                        , idTime, "0", "0", reportTypeCode, "0"
                                        , "-", "", "", "0", "0", mode,
                                        customerName, "0", "0", "0", false, "0", "0", "0", "0", "0", 0, "0", "0");

                                dispatchReport(data);
                                Location currentLocation = locationService.getLastLocation();
                                String distanceV = "0";
                                // The distance is in kilometers, rounded by
                                // AppUtils.formatTwoDecimals and parsed back, giving for example
                                // "1.25". It stays "0" when there is no fix.
                                if (currentLocation != null) {

                                    Location customLocation = new Location("customer");
                                    customLocation.setLongitude(Double.parseDouble(customerLongitude));
                                    customLocation.setLatitude(Double.parseDouble(customerLatitude));
                                    Double distance = Double.parseDouble(AppUtils.formatTwoDecimals(Double.parseDouble(String.valueOf(currentLocation != null ? currentLocation.distanceTo(customLocation) / 1000 : 0))));
                                    distanceV = String.valueOf(distance);
                                }





                                // writeMessage receives the full comma-joined message, the mode,
                                // the distance and the offline customer id. Its boolean result
                                // chooses the toast below.
                                boolean writeResult = locationService.writeMessage(massage, reportMode, "0", "0", distanceV, offlineCustomerId);
                                Log.d("ActivityReport","send_msg: "+writeResult);

                                // On success the toast depends on the network: str8 when online
                                // and errorsend when offline. A false result shows str9.
                                if (writeResult) {
                                    if (success) {

                                        messageInput.setText("");
                                    }

                                    if (DeviceUtils.isNetworkAvailable(this))
                                        message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str8);
                                    else {
                                        message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.errorsend);

                                    }


                                } else {
                                    message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str9);


                                }

                                AppUtils.showToast(this, this, message);
                            } catch (Exception e) {
                                Log.d("Debug ", "send_msg: " + e.getMessage());
                                message = e.getMessage();
                                AppUtils.showToast(this, this, message);
                            }
                        } else {
                            message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.repot_length);


                            AppUtils.showToast(this, this, message);
                        }
                    }else {
                        messageInput.setError("");
                    }
                }else {
                    message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.customernameerror);

                    AppUtils.showToast(this, this, message);
                }
            } else {
                // The bare location message: with status "3" the service is restarted through
                // startTrackingWithMessage with the third value set to "1". Otherwise it is
                // written directly with the same values. Both report str11 on success.
                if (trackStatus.equals("3")) {


                    startTrackingWithMessage("0", "0", "1", "0");
                    message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str11);
                } else {
                    try {
                        locationService = LocationService.getInstance();

                        if (locationService.writeMessage("0", "0", "1", "0", "0", "0")) {
                            message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str11);

                        } else {
                            message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str9);
                        }
                    } catch (Exception e) {
                        message = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str9);

                    }
                }

                AppUtils.showToast(this, this, message);
            }


        } else {
            AppUtils.showLocationDisabledDialog(this);
        }

    }
    /**
     * The cart shows only when RefId is "0", a customer is set and allow_order is not "0". Each
     * time it is shown, total_cart is reset to "0". Returns whether the cart is visible.
     */
    public boolean updateCartVisibility() {

        boolean isUpdate;
        String refId = prefs.getString("RefId", "0");
        String allowSale = prefs.getString("allow_order", "0");
        if (refId.equals("0") && !selectedCustomerId.equals("without") && !allowSale.equals("0")) {
            SharedPreferences.Editor editorPrefs = prefs.edit();
            editorPrefs.putString("total_cart", "0");
            editorPrefs.apply();

            cartButton.setVisibility(View.VISIBLE);
            isUpdate = true;

        } else {
            cartButton.setVisibility(View.GONE);
            isUpdate = false;
        }

        return isUpdate;
    }

    public void onTxtAction() {

    }


    /**
     * Sets the report tab's colors; setReportMode and setTaskMode call it with the colors swapped.
     */
    private void setReportColors(int backgroundColor, int textColor) {
        reportTextView.setBackgroundColor(backgroundColor);
        reportTextView.setTextColor(textColor);
    }

    /**
     * The mirror of setReportMode. It shows the date so the scheduled time can be picked, and sets
     * reportMode to "-4".
     */
    private void setTaskMode() {
        setTaskColors(getResources().getColor(com.tortenia.ruba_pits.pitslocation.R.color.colorPrimary), Color.parseColor("#ffffff"));
        setReportColors(Color.parseColor("#ffffff"), getResources().getColor(com.tortenia.ruba_pits.pitslocation.R.color.colorPrimary));
        dateText.setVisibility(View.VISIBLE);
        reportMode = "-4";
    }


    /**
     * Both send buttons set pendingAction before calling sendMessage, because that flag alone
     * chooses the upload path or the location-service path.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.txt_date) {

            showDateTimePicker();

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.txt) {
            onTxtAction();

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.imageView) {
            slidingPanel.collapse();

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.container) {
            AppUtils.hideKeyboard(this, view);

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.send) {
            pendingAction = "0";
            sendMessage(true, true);

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.send_withimage) {
            pendingAction = "send_withimage";
            sendMessage(true, true);

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.emergency) {
            // EmergencyCountdownTimer is constructed with 5300 and 1000 and starts at once on each
            // tap.
            new EmergencyCountdownTimer(this, 5300, 1000).start();

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.txt_report) {
            setReportMode();

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.txt_task) {
            setTaskMode();

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.sendand_schedule) {
            // The current text is sent without being cleared, because success is false. The screen
            // then switches to task mode and opens the picker for the follow-up time.
            pendingAction = "0";
            sendMessage(true, false);
            setTaskMode();
            showDateTimePicker();

        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.txt_error) {
            errorText.setVisibility(View.GONE);
            radioReport.setVisibility(View.VISIBLE);
        } else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.loc_error) {
            errorText.setVisibility(View.VISIBLE);
            radioReport.setVisibility(View.GONE);
        }else if (view.getId() == com.tortenia.ruba_pits.pitslocation.R.id.cart_) {
            openChart();
        }

    }



    /**
     * Called with the picked Calendar. It updates the visible date and stores the time in epoch
     * seconds, which is what sendMessage sends for tasks.
     */
    void setDateFromCalendar(Calendar selectedCalendar) {

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);
        dateText = findViewById(com.tortenia.ruba_pits.pitslocation.R.id.txt_date);

        String strDt = simpleDate.format(selectedCalendar.getTime());
        dateText.setText(strDt);

        selectedTimeSeconds = selectedCalendar.getTimeInMillis() / 1000;

    }

    /**
     * The earliest selectable date is one second before now, so past days cannot be picked. When a
     * time is already set, only the date picker starts at that day; the time picker is not preset.
     */
    private void showDateTimePicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(com.tortenia.ruba_pits.pitslocation.R.layout.activity_date_picker_time_picker, null);
        final DatePicker datePicker = dialogView.findViewById(com.tortenia.ruba_pits.pitslocation.R.id.datePickerExample);
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        final TimePicker timePicker = dialogView.findViewById(com.tortenia.ruba_pits.pitslocation.R.id.timePickerExample);


        // The dialog ignores back presses and outside taps, so only the neutral button or the
        // positive button closes it.
        builder.setCancelable(false);
        builder.setView(dialogView);


        if (selectedTimeSeconds != 0) {

            Calendar taskTime = Calendar.getInstance();
            taskTime.setTimeInMillis(selectedTimeSeconds * 1000);


            datePicker.init(
                    taskTime.get(Calendar.YEAR),
                    taskTime.get(Calendar.MONTH),
                    taskTime.get(Calendar.DAY_OF_MONTH),
                    null);


        }

        builder.setNeutralButton("الغاء", (dialog, which) -> dialog.cancel());

        String okString = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.ok);
        // DateTimeDialogListener receives both pickers and this activity, and handles the confirm
        // step.
        builder.setPositiveButton(okString, new DateTimeDialogListener(this, datePicker, timePicker));

        AlertDialog dialogPicker = builder.create();
        dialogPicker.show();


    }


    /**
     * Writes track "2" and the four values to preferences, then restarts LocationService with a
     * stop followed by a start. Any exception shows str9 in a long toast.
     */
    public void startTrackingWithMessage(String msgId, String isGetData, String noCoordinate, String isCost) {

        try {
            SharedPreferences.Editor editorPref = prefs.edit();
            editorPref.putString("track", "2");
            editorPref.putString("msg", msgId);
            editorPref.putString("type", isGetData);
            editorPref.putString("emergency", noCoordinate);
            editorPref.putString("tags", isCost);
            editorPref.apply();

            Intent serviceIntent = new Intent(this, LocationService.class);
            stopService(serviceIntent);
            startService(serviceIntent);
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str9), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * The SendReportTask callback. A non-null result other than "0" counts as success and clears
     * the text. When pendingAction is set, Replay_Report opens with a ReportData carrying the
     * result as its id and the user name. pendingAction is reset in every case.
     */
    @Override
    public void onResult(String result) {

        progressHeader.setVisibility(View.GONE);
        String msg;

        if (result != null && !result.equals("0")) {
            messageInput.setText("");

            msg = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str8);

            AppUtils.showToast(this, this, msg);

            if (!pendingAction.equals("0")) {
                ReportData data = new ReportData("", "", result, this.userName, "", "", "", "", "", "", "", "", "", "", "", "0", "0", false, "0", "0", "0", "0", "0", 0, "0", "0");

                Intent replayReport = new Intent(this, Replay_Report.class);
                replayReport.putExtra("report", data);
                startActivity(replayReport);
            }
        } else {
            msg = getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.str9);

            AppUtils.showToast(this, this, msg);
        }


        pendingAction = "0";
    }

    /**
     * applyLocale runs before setContentView. initViews must come after setContentView, because
     * all of its findViewById calls need the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleManager.getInstance(this).applyLocale();
        setContentView(com.tortenia.ruba_pits.pitslocation.R.layout.home);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the periodic RefreshTask so it no longer runs after the activity is gone.
        refreshTimer.cancel();
    }

    /**
     * The service restart is attempted only when this activity holds no service instance and
     * tracking is on (track "1").
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocaleManager.getInstance(this).applyLocale();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        if (locationService == null) {
            String statusTrack = prefs.getString("track", "0");
            if(statusTrack.equals("1")) {
                Log.d("ActivityReport ", "onResume: " + locationService);

                restartLocationIfNeeded();
            }

        }
    }

    /**
     * Replaces the timer that onStop cancelled, then starts the 10-second schedule again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshTimer = new Timer();
        startRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is cancelled on every stop; onRestart creates a new one when the activity
        // returns.
        refreshTimer.cancel();
    }

    /**
     * A null list leaves the spinner unchanged. Otherwise the list becomes the spinner's new
     * adapter and replaces the cached types, so an offline start later shows the last list that
     * was loaded.
     */
    public void onTaskTypesLoaded(List<ReportType> reportTypes) {
        if (reportTypes == null)
            return;

        try {
            taskTypeAdapter = new LocationTypeAdapter(Objects.requireNonNull(this), reportTypes);
            typeSpinner.setAdapter(taskTypeAdapter);

            ReportTypeDao db = ReportTypeDao.getInstance(this);
            if (db != null) {
                db.replaceReportTypes(reportTypes);
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * The constructor runs on the creating thread and shows the progress header. doInBackground
     * posts the stored credentials with page=task_type, and onPostExecute falls back to the local
     * cache when the result is null.
     */
    private class TaskTypeLoader extends AsyncTask<Object, Object, List<ReportType>> {

        private SharedPreferences prefs;
        List<ReportType> result;

        public TaskTypeLoader() {
            prefs = DeviceUtils.getPreferences(getApplicationContext());
            result = new ArrayList<>();
            progressHeader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<ReportType> types) {
            progressHeader.setVisibility(View.GONE);

            if (types != null){
                onTaskTypesLoaded(types);
            }
            else {
                loadTaskTypes();
            }
        }

        @Override
        protected List<ReportType> doInBackground(Object... hashMaps) {
            HttpClient httpClient = null;
            try {

                String url = AppUtils.getBaseUrl(getApplicationContext()) + "/personal.php";
                httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // The form carries three fields: USER, PASS and page. They are sent URL-encoded as
                // UTF-8.
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("USER", prefs.getString("userName", "")));
                nameValuePairs.add(new BasicNameValuePair("PASS", prefs.getString("password", "")));
                nameValuePairs.add(new BasicNameValuePair("page", "task_type"));
                HttpEntity entity;
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                entity = httpClient.execute(httpPost).getEntity();
                if (entity != null) {
                    String jsonStr = EntityUtils.toString(entity);
                    if (jsonStr != null) {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Each element of the "task_type" array becomes a ReportType built from
                        // its name and id. A missing key yields an empty string because optString
                        // is used.
                        JSONArray items = jsonObj.getJSONArray("task_type");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            ReportType taskType = new ReportType(item.optString("name"),item.optString("id"),0,0);
                            result.add(taskType);
                        }

                        return result;
                    }
                }

                // A null entity, or any exception caught below, returns null, which makes
                // onPostExecute load the cached types.
                return null;
            } catch (UnsupportedEncodingException | ClientProtocolException e) {
            } catch (JSONException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            } finally {
                // The connection manager is shut down on every path, including failures, once a
                // client has been created.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return null;
        }


    }


}
