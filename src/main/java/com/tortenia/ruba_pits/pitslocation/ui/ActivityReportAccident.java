/*
 * Screen for writing a report or a scheduled task about one customer, then sending it. The
 * customer comes from intent extras or from a searchable place dialog. Writing is allowed or
 * blocked by the distance between the current location and the customer. Report types come from a
 * form POST to the server, or from the local cache when offline or when that request fails, and
 * each successful load is written back to the cache. A send either posts at once through
 * SendReportTask, whose answer returns in onResult, or hands a comma-joined record to
 * LocationService.saveLocation and also stores a ReportData locally. A Timer runs RefreshTimerTask
 * every 10 seconds while the screen is visible.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.MainChart;
import com.tortenia.ruba_pits.pitslocation.PlaceAdapter;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.SlidePanel;
import com.tortenia.ruba_pits.pitslocation.adapter.LocationTypeAdapter;
import com.tortenia.ruba_pits.pitslocation.api.GeoZoneApi;
import com.tortenia.ruba_pits.pitslocation.events.EventCallback;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.database.ReportDao;
import com.tortenia.ruba_pits.pitslocation.database.ReportTypeDao;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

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

/**
 * The form state lives in plain fields shared by the click handlers, the type spinner, the place
 * dialog and the send path. reportMode is "0" for a report and "-4" for a task. A pendingAction
 * other than "0" makes sendReport post to the server instead of saving locally.
 */
public class ActivityReportAccident
        extends AppCompatActivity
        implements View.OnClickListener,
        SearchView.OnQueryTextListener,
        EventCallback,
        AdapterView.OnItemSelectedListener,
        com.tortenia.ruba_pits.pitslocation.report.SendReportListener {

    private ListView typeList;
    SwipeRefreshLayout refreshLayout;

    private SearchView searchView;
    PlaceAdapter filterAdapter;

    /**
     * Places for the picker dialog. showTypeDialog sorts the list in place each time it opens, so
     * CustomerItem must be Comparable, and wraps it in filterAdapter for searching.
     */
    ArrayList<CustomerItem> typeItems = new ArrayList<>();
    private SharedPreferences prefs;
    private TextView reportRadio;
    private ImageView locationErrorIcon;
    private TextView errorText;
    private LocationService locationService;
    private String reportMode;
    private Button sendButton;
    private Button sendWithImageButton;
    private Button sendAndScheduleButton;
    private EditText messageText;
    private TextView reportTab;
    private TextView taskTab;
    private TextView dateText;
    private String userName;
    private String password;
    private Timer timer;
    private Spinner typeSpinner;
    private LocationTypeAdapter locationAdapter;
    private ImageButton emergencyButton;
    private ImageView photoView;
    private View slideView;
    RelativeLayout container;
    FloatingActionButton fab;
    private FloatingActionButton cartButton;
    LinearLayout dialogProgress;
    TextView countText;
    TextView customerLabel;
    LinearLayout headerProgress;
    private LinearLayout headerProgress2;
    SlidePanel slidePanel;
    /**
     * customerLon and customerLat are overwritten from intent extras in loadCustomerInfo and read
     * with Double.parseDouble there and in sendReport, so they must hold numeric text whenever a
     * current location exists.
     */
    public String customerId = "1";
    public String customerLon = "1";
    public String customerLat = "1";
    public String reportTypeValue = "without";
    /**
     * "without" means no customer is chosen: sendReport refuses to send and updateCartVisibility
     * hides the cart while this field holds it.
     */
    public String selectedCustomerId = "without";
    public String offlineCustomerId = "0";
    public String customerName = "without";
    public String reportTypeId = "without";

    private String valueDistance;
    private String distanceWrite;
    public String intentCustomerId = "0";
    private String customerNameExtra;
    /**
     * "0" means the screen starts in report mode with the current time. Any other value is read as
     * epoch milliseconds and opens task mode at that time.
     */
    public String timeSelect = "0";
    private String priority = "0";
    /**
     * Epoch seconds of the picked date. In task mode it is appended to the report record, used as
     * the local record's timestamp and sent as the task time.
     */
    private long selectedTimeSeconds = 0;
    /**
     * "0" means store locally. "send_withimage" (set by that button) means post straight to the
     * server. onResult resets it to "0" after every answer.
     */
    private String pendingAction = "0";
    private String visitId = "0";
    private String writeType = "0";

    /**
     * Shared by both yyyy/MM/dd HH:mm:ss formatters, so initViews and setReportDate build the date
     * text the same way.
     */
    Locale locale = new Locale("en-US");

    /**
     * Must run after setContentView, because every findViewById here depends on the home layout.
     * The order matters: prefs and the distance settings load before loadCustomerInfo uses them,
     * and dateText is found before selectReportMode or selectTaskMode changes its visibility.
     */
    private void initViews() {
        cartButton = findViewById(R.id.cart_);
        cartButton.setOnClickListener(this);
        reportRadio = findViewById(R.id.rad_report);
        locationErrorIcon = findViewById(R.id.loc_error);
        errorText = findViewById(R.id.txt_error);
        errorText.setOnClickListener(this);
        locationErrorIcon.setOnClickListener(this);
        if (getIntent() != null && getIntent().hasExtra("visit_id")) {
            visitId = getIntent().getStringExtra("visit_id");
        }
        timer = new Timer();
        headerProgress = findViewById(R.id.linlaHeaderProgress);
        headerProgress2 = findViewById(R.id.linlaHeaderProgress2);
        prefs = DeviceUtils.getEncryptedPreferences(this);
        distanceWrite = prefs.getString("distance_write", "0");
        valueDistance = prefs.getString("value_distance", "0");
        container = findViewById(R.id.container);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        container.setOnClickListener(this);
        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        sendAndScheduleButton = findViewById(R.id.sendand_schedule);
        sendAndScheduleButton.setOnClickListener(this);
        sendWithImageButton = findViewById(R.id.send_withimage);
        sendWithImageButton.setOnClickListener(this);
        messageText = findViewById(R.id.message_txt);
        countText = findViewById(R.id.count);
        customerLabel = findViewById(R.id.txt);
        reportTab = findViewById(R.id.txt_report);
        reportTab.setOnClickListener(this);
        taskTab = findViewById(R.id.txt_task);
        taskTab.setOnClickListener(this);
        // The "TimeSelect" and "type_write" extras must be present, because both are compared with
        // equals below without a null check.
        intentCustomerId = getIntent().getStringExtra("customer_id");
        offlineCustomerId = getIntent().getStringExtra("cusromer_id_offline");
        customerNameExtra = getIntent().getStringExtra("customer_name");
        timeSelect = getIntent().getStringExtra("TimeSelect");
        slideView = findViewById(R.id.slideView);
        emergencyButton = findViewById(R.id.emergency);
        emergencyButton.setOnClickListener(this);
        photoView = findViewById(R.id.imageView);
        photoView.setOnClickListener(this);
        slidePanel = new SlidePanel(slideView);
        slidePanel.toggle();
        InputFilter filter = AppUtils.createContactFilter();
        // The contact filter runs first, then input is capped at 250 characters.
        messageText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(250)});
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));
        slidePanel.setSheetCallback(new SlideSheetCallback(this));
        List<ReportType> reportTypes = new ArrayList<>();
        reportTypes.add(new ReportType(getResources().getString(R.string.report), "0", 0, 0));
        reportTypes.add(new ReportType(getResources().getString(R.string.task), "-4", 0, 0));
        typeSpinner = findViewById(R.id.type_report);

        typeSpinner.setOnItemSelectedListener(this);
        // locationAdapter is still unset at this point. onTypesLoaded installs the real adapter
        // once types arrive from the server or the cache.
        typeSpinner.setAdapter(locationAdapter);
        // Online: fetch types in the background, falling back to the cache on failure. Offline: go
        // straight to the cache.
        if (DeviceUtils.isOnline(this)) {
            new FetchTaskTypesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadCachedTypes();
        }
        loadCustomerInfo();
        dateText = findViewById(R.id.txt_date);
        dateText.setOnClickListener(this);
        // Example: TimeSelect "90000000" gives selectedTimeSeconds 90000 and opens task mode.
        // TimeSelect "0" uses the current time and report mode.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);
        String formattedDate;
        if (timeSelect.equals("0")) {
            formattedDate = sdf.format(new Date());
            dateText.setText(formattedDate);
            selectedTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            selectReportMode();
        } else {
            long timestamp = Long.parseLong(timeSelect);
            Date date = new Date(timestamp);
            selectedTimeSeconds = timestamp / 1000;
            formattedDate = sdf.format(date);
            dateText.setText(formattedDate);
            selectTaskMode();
        }
        // A type_write other than "0" overrides the mode chosen above. "task" disables the report
        // tab, and any other value disables the task tab, so the user cannot switch.
        writeType = getIntent().getStringExtra("type_write");
        if (!writeType.equals("0")) {
            if (writeType.equals("task")) {
                selectTaskMode();
                reportTab.setEnabled(false);
                taskTab.setEnabled(true);
            } else {
                selectReportMode();
                reportTab.setEnabled(true);
                taskTab.setEnabled(false);
            }
        }
        startRefreshTimer();
        // Runs last, because it needs selectedCustomerId, which loadCustomerInfo has just set.
        updateCartVisibility();
    }


    /**
     * Shows the dialog's progress row only if showTypeDialog has already inflated it. The result
     * is handed to AccidentListCallback.
     */
    final void loadReports() {
        if (dialogProgress != null) {
            dialogProgress.setVisibility(View.VISIBLE);
        }

        GeoZoneApi reportTypeApi = new GeoZoneApi();
        reportTypeApi.fetchGeoZones(this,userName, password, "0", "300", "1", new AccidentListCallback(this));
    }



    /**
     * Passes the cached list through onTypesLoaded, which also writes it back to the cache
     * unchanged.
     */
    private void loadCachedTypes() {
        List<ReportType> cached = com.tortenia.ruba_pits.pitslocation.database.ReportTypeDao.getInstance(this).getReportTypes();
        onTypesLoaded(cached);
    }

    /**
     * Opens the chart for the customer currently chosen on this screen.
     */
    private void openChart() {
        Intent intent = new Intent(this, MainChart.class);
        intent.putExtra("custmername", customerName);
        intent.putExtra("custmerid", selectedCustomerId);
        intent.putExtra("flag", "1");
        startActivity(intent);
    }

    /**
     * Swaps the tab colours so the report tab is highlighted, and hides the date because reports
     * carry no picked time.
     */
    private void selectReportMode() {
        styleReportTab(getResources().getColor(R.color.colorPrimary), Color.parseColor("#ffffff"));
        styleTaskTab(Color.parseColor("#ffffff"), getResources().getColor(R.color.colorPrimary));
        dateText.setVisibility(View.GONE);
        reportMode = "0";
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on the main
     * thread for the task to post UI work.
     */
    private void startRefreshTimer() {
        Handler handler = new Handler();
        TimerTask task = new RefreshTimerTask(this, handler);
        // Runs at once, then every 10 seconds. The timer is cancelled in onStop and made again in
        // onRestart.
        timer.schedule(task, 0L, 10000L);
    }

    /**
     * Reads the customer again from the intent extras. customerId can become null when the extra
     * is missing, while selectedCustomerId falls back to "without". The distance check runs only
     * when the service exists and has a fix; otherwise the message field keeps its current state.
     */
    final void loadCustomerInfo() {
        customerId = getIntent().getStringExtra("customer_id");
        customerLon = getIntent().getStringExtra("customer_lon");
        customerLat = getIntent().getStringExtra("customer_lat");
        selectedCustomerId = Objects.toString(getIntent().getStringExtra("customer_id"), "without");
        offlineCustomerId = getIntent().getStringExtra("cusromer_id_offline");
        customerName = getIntent().getStringExtra("customer_name");
        customerLabel.setText(customerName);
        LocationService service = LocationService.getInstance();
        if (service != null) {
            Location myLocation = service.getLocation();
            if (myLocation != null) {
                Location customerLocation = new Location("loc_cusstomer");
                double lon = Double.parseDouble(customerLon);
                double lat = Double.parseDouble(customerLat);
                customerLocation.setLongitude(lon);
                customerLocation.setLatitude(lat);
                float distanceMeters = myLocation.distanceTo(customerLocation);
                // Example: 1500 m from the customer gives 1.5 km.
                double distanceKm = (double) (distanceMeters / 1000.0F);
                updateLocationRestriction(distanceKm);
            }
        }
    }

    /** The picked place: writing is allowed by its distance from here. */
    final void loadPlaceDetails(CustomerItem place) {
        // Same distance check as loadCustomerInfo, but with coordinates from the picked
        // CustomerItem. With no service or no fix nothing changes.
        LocationService service = LocationService.getInstance();
        Location myLocation = service != null ? service.getLocation() : null;
        if (myLocation != null) {
            Location placeLocation = new Location("customer");
            placeLocation.setLongitude(place.getLongitude());
            placeLocation.setLatitude(place.getLatitude());
            updateLocationRestriction((double) (myLocation.distanceTo(placeLocation) / 1000.0F));
        }
    }

    /**
     * Mirror of selectReportMode. The date text becomes visible so the user can tap it to pick the
     * task time.
     */
    private void selectTaskMode() {
        styleTaskTab(getResources().getColor(R.color.colorPrimary), Color.parseColor("#ffffff"));
        styleReportTab(Color.parseColor("#ffffff"), getResources().getColor(R.color.colorPrimary));
        dateText.setVisibility(View.VISIBLE);
        reportMode = "-4";
    }

    private void styleReportTab(int background, int textColor) {
        reportTab.setBackgroundColor(background);
        reportTab.setTextColor(textColor);
    }

    /**
     * Only called after saveLocation has accepted the record.
     */
    private void saveReport(ReportData report) {
        ReportDao.getInstance(this).insertReport(report);
    }

    // Writing is only allowed within the configured distance of the customer when distance_write is "0"
    private void updateLocationRestriction(Double distanceKm) {
        // value_distance is read as metres and turned into km. Example: "500" gives 0.5 km. A
        // customer 0.7 km away is blocked because 0.5 > 0.7 is false. Exactly 0.5 km is blocked
        // too, since the test is strict. When distance_write is not "0", writing is allowed at any
        // distance.
        Double allowedKm = Double.parseDouble(valueDistance) / 1000.0;
        if (distanceWrite.equals("0") && !(allowedKm > distanceKm)) {
            messageText.setEnabled(false);
            messageText.setHint(R.string.error_write);
        } else {
            messageText.setEnabled(true);
            messageText.setHint("");
        }
    }

    /**
     * Called with the picked calendar. It shows the date and stores the time in whole seconds for
     * sendReport.
     */
    void setReportDate(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);
        dateText = findViewById(R.id.txt_date);
        String formattedDate = sdf.format(calendar.getTime());
        dateText.setText(formattedDate);
        selectedTimeSeconds = calendar.getTimeInMillis() / 1000;
    }

    /**
     * The GPS check comes first for every path. With validate false, nothing about the customer or
     * the message is checked, and the reason code "1" is sent as the emergency flag (third
     * argument of startTrackingService). With validate true, the customer and the message are
     * checked, the record is built, and then it is either posted or saved.
     */
    void sendReport(boolean validate, boolean clearMessage) {
        // Both "3" and an empty status are treated below as "work not started".
        String status = prefs.getString("status", "");
        if (!DeviceUtils.isGpsEnabled(this)) {
            AppUtils.showLocationDisabledDialog(this);
            return;
        }
        String distance = "0";
        if (!validate) {
            // Status "3": the tracking service is restarted with the flag in prefs instead of
            // saving a location, and a success toast is shown.
            if (status.equals("3")) {
                startTrackingService("0", "0", "1", "0");
                AppUtils.showToast(this, this, getResources().getString(R.string.str11));
                return;
            }
            String message;
            try {
                locationService = LocationService.getInstance();
                message = locationService.saveLocation("0", "0", "1", "0", "0", "0")
                        ? getResources().getString(R.string.str11)
                        : getResources().getString(R.string.str9);
                AppUtils.showToast(this, this, message);
            } catch (Exception e) {
                AppUtils.showToast(this, this, getResources().getString(R.string.str9));
            }
            return;
        }
        // Checks run in this order: customer chosen, then minimum length, then maximum length.
        if (selectedCustomerId.equals("without")) {
            AppUtils.showToast(this, this, getResources().getString(R.string.customernameerror));
            return;
        }
        // A message of zero or one character, for example "a", is rejected with an empty error
        // mark on the field.
        if (messageText.getText().length() <= 1) {
            messageText.setError("");
            return;
        }
        if (messageText.getText().length() >= 255) {
            AppUtils.showToast(this, this, getResources().getString(R.string.repot_length));
            return;
        }
        // Epoch seconds. The token is the user name with these seconds appended, e.g. "user" at
        // 90000 gives "user90000".
        Long timestamp = System.currentTimeMillis() / 1000;
        String userToken = userName + timestamp;
        // Field order: message, type id, customer id, type value, the task time in task mode only,
        // token, visit id. Fields are joined with commas.
        String reportData = messageText.getText().toString() + "," + reportTypeId + "," + selectedCustomerId + "," + reportTypeValue;
        if (reportMode.equals("-4")) {
            reportData = reportData + "," + selectedTimeSeconds;
            // In task mode the local record is stamped with the picked time instead of now.
            timestamp = selectedTimeSeconds;
        }
        reportData = reportData + "," + userToken + "," + visitId;
        Integer.parseInt(priority);

        locationService = LocationService.getInstance();
        // Sending needs a started work status and a live LocationService. Both post and save paths
        // dereference it below.
        if (status.equals("3") || status.equals("") || locationService == null) {
            AppUtils.showToast(this, this, getResources().getString(R.string.start_w));
            return;
        }
        String reminderFlag;
        // Report mode sends 0 as the time and reminder flag "1". Task mode keeps the picked time
        // and uses flag "2".
        long sendTimeSeconds = selectedTimeSeconds;
        if (reportMode.equals("0")) {
            sendTimeSeconds = 0L;
            reminderFlag = "1";
        } else {
            reminderFlag = "2";
        }
        try {
            locationService = LocationService.getInstance();
            // A pending action sends the report to the server right away, otherwise it is stored locally
            if (pendingAction != null && !pendingAction.equals("0")) {
                // Offline, the post path stops with a toast and nothing is stored.
                if (!DeviceUtils.isOnline(this)) {
                    AppUtils.showToast(this, this, getResources().getString(R.string.str17));
                    return;
                }
                String adminName = prefs.getString("admin", "");
                Location currentLocation = locationService.getLocation();
                // With no fix, the post path returns without a toast or a progress row.
                if (currentLocation == null) {
                    return;
                }
                String longitude = String.valueOf(currentLocation.getLongitude());
                String latitude = String.valueOf(currentLocation.getLatitude());
                String deviceId = DeviceUtils.getDeviceId(this);
                String message = messageText.getText().toString();
                // This activity is passed as the listener, so the server's answer arrives in
                // onResult, which hides the progress row shown next.
                new com.tortenia.ruba_pits.pitslocation.report.SendReportTask(userName, password, longitude, latitude, deviceId, message, reportTypeId, selectedCustomerId, reportTypeValue, String.valueOf(sendTimeSeconds), "0", reminderFlag, adminName, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                headerProgress.setVisibility(View.VISIBLE);
                return;
            }
            // The local copy is built before the distance is known. It uses timestamp, which is
            // now or the task time, and the reminder flag chosen above.
            ReportData report = new ReportData(timestamp.toString(), messageText.getText().toString(), userToken,
                    "0", "0", reportTypeValue, "0", "-", "",
                    "", "0", "0", reminderFlag, customerName, "0",
                    "0", "0", false,
                    "0", "0", "0", "0", "0", 0.0F,
                    "0", "0");
            // The distance stays "0" without a fix. Otherwise it is the km distance run through
            // AppUtils.formatDecimal and parsed back to a number string.
            Location currentLocation = locationService.getLocation();
            if (currentLocation != null) {
                double lon = Double.parseDouble(customerLon);
                double lat = Double.parseDouble(customerLat);
                Location customerLocation = new Location("customer");
                customerLocation.setLongitude(lon);
                customerLocation.setLatitude(lat);
                distance = String.valueOf(Double.parseDouble(AppUtils.formatDecimal(
                        Double.parseDouble(String.valueOf(currentLocation.distanceTo(customerLocation) / 1000.0F)))));
            }
            // The local ReportData is stored only when saveLocation accepts the record.
            // clearMessage is false for send-and-schedule, so the text stays for the next task.
            // The toast differs when offline, though the record is saved either way.
            if (locationService.saveLocation(reportData, reportMode, "0", "0", distance, offlineCustomerId)) {
                saveReport(report);
                if (clearMessage) {
                    messageText.setText("");
                }
                String toastMsg = DeviceUtils.isOnline(this)
                        ? getResources().getString(R.string.str8)
                        : getResources().getString(R.string.errorsend);
                AppUtils.showToast(this, this, toastMsg);
                return;
            }
            AppUtils.showToast(this, this, getResources().getString(R.string.str9));
        } catch (Exception exception) {
            AppUtils.showToast(this, this, getResources().getString(R.string.str9));
        }
    }

    private void styleTaskTab(int background, int textColor) {
        taskTab.setBackgroundColor(background);
        taskTab.setTextColor(textColor);
    }

    /**
     * The error icon shows only when the track pref is "1" and there is no service or no fix.
     * Every other case hides it.
     */
    final void updateTrackingIndicator() {
        if (prefs.getString("track", "0").equals("1")) {
            locationService = LocationService.getInstance();
            LocationService service = locationService;
            if (service == null || service.getLocation() == null) {
                locationErrorIcon.setVisibility(View.VISIBLE);
                return;
            }
        }
        locationErrorIcon.setVisibility(View.GONE);
    }

    /**
     * Shows a date and time picker that cannot be dismissed by tapping outside, so only the cancel
     * or OK button closes it. DateTimePickListener gets both pickers.
     */
    private void showDateTimePicker() {
        final Calendar calendar = Calendar.getInstance();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_date_picker_time_picker, null);

        final DatePicker datePicker = dialogView.findViewById(R.id.datePickerExample);
        // Subtracting one second keeps today selectable.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        final TimePicker timePicker = dialogView.findViewById(R.id.timePickerExample);

        alertDialog.setCancelable(false);
        alertDialog.setView(dialogView);
        // When a time is already chosen, the date picker starts on that day instead of today.
        if (selectedTimeSeconds != 0) {
            calendar.setTimeInMillis(selectedTimeSeconds * 1000);
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
        }

        alertDialog.setNeutralButton("الغاء",
                new CancelDialogListener(this));

        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DateTimePickListener(this, datePicker, timePicker));
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Writes the values into prefs with apply, then stops and starts LocationService so any
     * running instance is replaced by a fresh start. Any exception shows a long failure toast
     * instead.
     */
    public void startTrackingService(String message, String type, String emergency, String tags) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("track", "2");
            editor.putString("msg", message);
            editor.putString("type", type);
            editor.putString("emergency", emergency);
            editor.putString("tags", tags);
            editor.apply();

            Intent serviceIntent = new Intent(this, LocationService.class);
            stopService(serviceIntent);
            startService(serviceIntent);
        } catch (Exception e) {
            String errorMsg = getResources().getString(R.string.str9);
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResult(String response) {
        headerProgress.setVisibility(View.GONE);
        if (response != null) {
            if (response.equals("0")) {
                AppUtils.showToast(this, this, getResources().getString(R.string.str9));
                pendingAction = "0";
            } else {
                messageText.setText("");

                String successMsg = getResources().getString(R.string.str8);
                AppUtils.showToast(this, this, successMsg);
                if (!pendingAction.equals("0")) {
                    ReportData report = new ReportData("", "", response, userName,
                            "", "", "", "",
                            "", "",
                            "", "",
                            "", "", "",
                            "0", "0", false,
                            "0", "0", "0","0","0",0.0f,
                            "0", "0");
                    Intent repintent = new Intent(this, Replay_Report.class);
                    repintent.putExtra("report", report);
                    startActivity(repintent);
                }
                pendingAction = "0";
            }
        } else {
            AppUtils.showToast(this, this, getResources().getString(R.string.str9));
            pendingAction = "0";
        }
    }

    /**
     * A null list is ignored and the spinner keeps its previous adapter. Otherwise the list
     * becomes the spinner's adapter and replaces the cached types. Exceptions from either step are
     * swallowed, so a failed cache write leaves the spinner updated.
     */
    public void onTypesLoaded(List<ReportType> types) {
        if (types != null) {
            try {
                locationAdapter = new LocationTypeAdapter(Objects.requireNonNull(this), types);
                typeSpinner.setAdapter(locationAdapter);
                ReportTypeDao typeDao = ReportTypeDao.getInstance(this);
                if (typeDao != null) {
                    typeDao.replaceReportTypes(types);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the date text skips every branch and goes straight to the picker.
        // Send-and-schedule reaches the same picker after its send. Every other id returns early.
        if (view.getId() != R.id.txt_date) {
            if (view.getId() == R.id.txt) {
                showTypeDialog();
                return;
            }
            if (view.getId() == R.id.imageView) {
                slidePanel.toggle();
                return;
            }
            if (view.getId() == R.id.container) {
                AppUtils.hideKeyboard(this, view);
                return;
            }
            if (view.getId() == R.id.send) {
                // The flag is reset before the call, because sendReport reads pendingAction to
                // choose between sending to the server and storing locally.
                pendingAction = "0";
                // true, true: validate the input and clear the message after a successful local
                // save.
                sendReport(true, true);
                return;
            }
            if (view.getId() == R.id.send_withimage) {
                pendingAction = "send_withimage";
                sendReport(true, true);
                return;
            }
            if (view.getId() == R.id.emergency) {
                // Ticks every 1000 ms for 5300 ms.
                new ResendCountdownTimer(this, 5300L, 1000L).start();
                return;
            }
            if (view.getId() == R.id.txt_report) {
                selectReportMode();
                return;
            }
            if (view.getId() == R.id.txt_task) {
                selectTaskMode();
                return;
            }
            // Ids not listed here return without any action.
            if (view.getId() != R.id.sendand_schedule) {
                if (view.getId() == R.id.txt_error) {
                    errorText.setVisibility(View.GONE);
                    reportRadio.setVisibility(View.VISIBLE);
                    return;
                }
                if (view.getId() == R.id.loc_error) {
                    errorText.setVisibility(View.VISIBLE);
                    reportRadio.setVisibility(View.GONE);
                    return;
                }
                if (view.getId() == R.id.cart_) {
                    openChart();
                }
                return;
            }
            // Send and schedule: send the report, switch to task mode and pick the next date
            pendingAction = "0";
            // Sends without clearing the text, then switches to task mode so the picker opened
            // below sets the next task's time.
            sendReport(true, false);
            selectTaskMode();
        }
        showDateTimePicker();
    }

    /**
     * The constructor runs on the creating thread and touches headerProgress, so the task must be
     * created on the main thread. onPostExecute hides the row again and uses the server list, or
     * the cache when the background step returned null.
     */
    private class FetchTaskTypesTask extends AsyncTask<Object, Object, List<ReportType>> {

        List<ReportType> types = new ArrayList<>();
        private SharedPreferences prefs = com.tortenia.pits.DeviceUtils.getEncryptedPreferences(getApplicationContext());

        public FetchTaskTypesTask() {
            headerProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<ReportType> result) {
            headerProgress.setVisibility(View.GONE);
            if (result != null) {
                onTypesLoaded(result);
            } else {
                loadCachedTypes();
            }
        }

        @Override
        protected List<ReportType> doInBackground(Object... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String url = AppUtils.getBaseUrl(getApplicationContext()) + "/personal.php";
                HttpPost httpPost = new HttpPost(url);

                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("USER", prefs.getString("userName", "")));
                nameValuePairs.add(new BasicNameValuePair("PASS", prefs.getString("password", "")));
                nameValuePairs.add(new BasicNameValuePair("page", "task_type"));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    String jsonStr = EntityUtils.toString(entity);
                    if (jsonStr != null) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        JSONArray array = jsonObject.getJSONArray("task_type");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String name = obj.optString("name");
                            String id = obj.optString("id");

                            ReportType reportType = new ReportType(name, id, 0, 0);
                            types.add(reportType);
                        }
                        return types;
                    }
                }
            } catch (UnsupportedEncodingException | ClientProtocolException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                // Runs after a return or an exception alike, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleManager.getInstance(this).applyLocale();
        setContentView(R.layout.home);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.type_report) {
            ReportType selectedType = (ReportType) parent.getItemAtPosition(position);
            reportTypeId = selectedType.getId();
            reportTypeValue = selectedType.getValue();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (filterAdapter != null) {
            filterAdapter.filter(newText);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleManager.getInstance(this).applyLocale();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        timer = new Timer();
        startRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
    }

    /**
     * Assigns dialogProgress so loadReports can show it, and hooks search and pull-to-refresh to
     * this dialog's views.
     */
    public void showTypeDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.geof, null);

        dialogProgress = dialogView.findViewById(R.id.linlaHeaderProgress3);
        typeList = dialogView.findViewById(R.id.list_type);
        searchView = dialogView.findViewById(R.id.searchView1);
        searchView.setOnQueryTextListener(this);
        refreshLayout = dialogView.findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new ReportRefreshListener(this));

        if (typeItems != null) {
            Collections.sort(typeItems);
            filterAdapter = new PlaceAdapter(this, typeItems, 0);
            typeList.setAdapter(filterAdapter);
        }

        dialogBuilder.setView(dialogView);
        dialogBuilder.setNeutralButton(getResources().getString(R.string.Cancel), new ClearDialogListener(this));

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Set after show, with the created dialog passed in, so the click listener has the live
        // dialog.
        typeList.setOnItemClickListener(new PlaceItemClickListener(this, dialog));
        Button clearButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        clearButton.setTextColor(Color.parseColor("#7D8A92"));
        Button showAllButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        clearButton.setAllCaps(false);
        showAllButton.setAllCaps(false);
    }

    /**
     * Shows the cart only when RefId is "0", a customer is chosen and allow_order is not "0". Each
     * time it is shown, total_cart in prefs is reset to "0". Returns whether the cart is visible.
     */
    public boolean updateCartVisibility() {
        String refId = prefs.getString("RefId", "0");
        String allowOrder = prefs.getString("allow_order", "0");

        if (refId.equals("0") && !selectedCustomerId.equals("without") && !allowOrder.equals("0")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("total_cart", "0");
            editor.apply();
            cartButton.setVisibility(View.VISIBLE);
            return true;
        } else {
            cartButton.setVisibility(View.GONE);
            return false;
        }
    }


}
