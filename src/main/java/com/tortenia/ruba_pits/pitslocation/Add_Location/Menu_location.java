/*
 * Shows the action menu for one place, either a geofence customer or a report-linked customer,
 * chosen by the "type" intent extra. initViews loads that place and the encrypted preferences,
 * then enables or dims each action from the stored check-in state, the order permission and the
 * distance to the place. Check-in and check-out send a tracking point through LocationService,
 * store the state with saveCheckState, and notify CustomerFragment or ReplySender. Other buttons
 * open the report, order, history and place-editor screens. A separate customer-picker dialog
 * searches customers through CustomerSearchTask, which calls back into onRoutesLoaded.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.MainChart;
import com.tortenia.ruba_pits.pitslocation.PlaceAdapter;
import com.tortenia.ruba_pits.pitslocation.FragmentOrder.ActivityOrderHistory;
import com.tortenia.ruba_pits.pitslocation.LocaleContextWrapper;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.ReportFragment;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.database.PlaceDao;
import com.tortenia.ruba_pits.pitslocation.events.route.CustomerSearchTask;
import com.tortenia.ruba_pits.pitslocation.events.route.RoutesCallback;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;
import com.tortenia.ruba_pits.pitslocation.ui.ActivityReport;
import com.tortenia.ruba_pits.pitslocation.ui.CustomerFragment;
import com.tortenia.ruba_pits.pitslocation.ui.HisroryReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Menu_location extends Activity implements View.OnClickListener, SearchView.OnQueryTextListener, RoutesCallback {

    /**
     * Set only when the activity is opened in "report" mode.
     */
    private ReportData report;
    public static Activity instance;
    private TextView cancelButton, checkInButton, checkOutButton, orderButton, showInfoButton, reportButton,
            visitWriteButton,historyButton,orderHistoryButton;

    /**
     * Set only when the activity is opened in "geof" mode, and read later by sendTrackingPoint,
     * openPlaceEditor and openReport.
     */
    private CustomerItem geofence;
    private TextView deleteButton, editButton, showButton, geofNameText, distanceText;
    private LinearLayout headerProgress, typeLayout,dialogProgress;
    private LinearLayout  headerProgress2;
    /**
     * Assigned only inside saveCheckState. The check-in and check-out handlers reuse it after
     * calling saveCheckState, so that call has to come first.
     */
    private SharedPreferences.Editor prefsEditor;
    private LocationService locationService;
    private SharedPreferences prefs;
    /**
     * mode holds "report" or "geof" from the intent. visitReportFlag is read once in initViews and
     * gates the report button.
     */
    private String mode, customerName = "", visitReportFlag;
    private Locale locale;
    public String flag = "0";
    Double latitude = 0.0, longitude = 0.0;
    /**
     * inOutType is "task" for reports and "geof" for geofences, and saveCheckState stores it as
     * in_out_type. customerId and offlineId identify the current place.
     */
    String inOutType = "-1", customerId = "0", offlineId = "0";
    private SwipeRefreshLayout swipeRefresh;
    private String pendingFlag = "0";
    private ArrayList<CustomerItem> customers = new ArrayList<>();
   ListView customerList;

   PlaceAdapter customerAdapter;
    private SearchView searchView;

    /**
     * Writes the whole check-in record in a single apply(). Check-out passes "-1" for every id,
     * and initViews later reads "-1" as "no active check-in". The visit counter goes up only when
     * geofId is not "-1", so check-outs are never counted.
     */
    private void saveCheckState(String type, String geofId, String geofName, String lon, String lat, boolean stateCheckIn, String offlineId) {
        prefsEditor = prefs.edit();
        prefsEditor.putString("in_out_type", type);
        prefsEditor.putString("geof_id_in", geofId);
        prefsEditor.putString("geof_id_off", offlineId);
        prefsEditor.putString("geof_name_in", geofName);
        prefsEditor.putString("lon_in", lon);
        prefsEditor.putString("lat_in", lat);
        prefsEditor.putBoolean("alarmshow", stateCheckIn);
        if (!geofId.equals("-1")) {
            int visitCount = prefs.getInt("number_visit", 0);
            prefsEditor.putInt("number_visit", ++visitCount);
        }
        prefsEditor.apply();
    }

    /**
     * Must run before anything that reads prefs, because prefs is assigned here. It fills the
     * place fields from the intent and then decides which buttons are enabled, using an alpha of
     * 0.5 for disabled buttons and 1.0 for enabled ones.
     */
    private void initViews() {
        headerProgress = findViewById(R.id.linlaHeaderProgress);
        headerProgress2 = findViewById(R.id.linlaHeaderProgress2);
         prefs = DeviceUtils.getEncryptedPreferences(Menu_location.this);
        distanceText = findViewById(R.id.geof_distance);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        setButtonState(false, 0.5F, deleteButton);


        editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(this);

        showButton = findViewById(R.id.show);
        showButton.setOnClickListener(this);

        orderHistoryButton = findViewById(R.id.order_history);
        orderHistoryButton.setOnClickListener(this);

        reportButton = findViewById(R.id.report);
        reportButton.setOnClickListener(this);

        visitReportFlag = prefs.getString("visit_report", "0");
        visitWriteButton = findViewById(R.id.visit_wirite);
        visitWriteButton.setOnClickListener(this);

        checkOutButton = findViewById(R.id.check_out);
        checkOutButton.setOnClickListener(this);

        checkInButton = findViewById(R.id.check_in);
        checkInButton.setOnClickListener(this);

        orderButton = findViewById(R.id.order);
        orderButton.setOnClickListener(this);

        historyButton = findViewById(R.id.history);
        historyButton.setOnClickListener(this);

        setButtonState(false, 0.5F, orderButton);


        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        showInfoButton = findViewById(R.id.show_info);
        showInfoButton.setOnClickListener(this);

        geofNameText = findViewById(R.id.geof_name);

        String prefsOfflineGeofId, prefsGeofId;
        Double prefsDistaceFrom = 6000.0;
        mode = getIntent().getStringExtra("type");
         // Report coordinates are parsed from their text form. Any parse failure falls back to 0.0
         // instead of aborting the screen.
         if (mode.equals("report")) {
            report = (ReportData) getIntent().getSerializableExtra("report");
            Log.d("Menu Location ", "declaration: " + report.getReport());
            customerId = report.getLocationId();
            offlineId = report.getSubLocationId();
            try {
                longitude = Double.parseDouble(report.getCustomerLongitude());
            } catch (Exception e) {
                longitude = 0.0;
            }
            try {
                latitude = Double.parseDouble(report.getCustomerLatitude());

            } catch (Exception e) {
                latitude = 0.0;
            }

            customerName = report.getCustomer();
            inOutType = "task";
            setButtonState(false, 0.5F, editButton);

        } else if (mode.equals("geof")) {
             // The geofence's distance is recomputed from the current position only when
             // LocationService has both an instance and a fix. Otherwise the distance already
             // stored in the item is shown.
             geofence = (CustomerItem) getIntent().getSerializableExtra("geof");
             customerId = geofence.getId();
             offlineId = geofence.getOfflineId();

             longitude = geofence.getLongitude();
             latitude = geofence.getLatitude();
             customerName = geofence.getName();

             inOutType = "geof";
             setButtonState(true, 1.0F, editButton);
            Location location = new Location("loc");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            locationService = LocationService.getInstance();
            if (locationService != null) {
                Location currentLocation = locationService.getCurrentLocation();
                if (currentLocation != null) {
                    // distanceTo returns metres, so dividing by 1000 gives kilometres; for
                    // example, 1500 m becomes 1.5. The result goes through
                    // AppUtils.formatTwoDecimals and is parsed back into the item.
                    float distance = currentLocation.distanceTo(location) / 1000;
                    geofence.setDistance(Double.parseDouble(AppUtils.formatTwoDecimals(Double.parseDouble(String.valueOf(distance)))));
                }
            }
            distanceText.setText(String.valueOf(geofence.getDistance()));

            // Fixed geofences cannot be edited, and their info and history buttons are disabled as
            // well.
            if (geofence.isFixed()) {
                setButtonState(false, 0.5F, editButton);
                setButtonState(false, 0.5F, showInfoButton);
                setButtonState(false, 0.5F, historyButton);
            }
        }

         String  prefsAllowOrder = prefs.getString("allow_order", "");

        Log.d("MenuLocation", "declaration: " + prefsAllowOrder +" // " +prefs.getString("custm_id","0"));
        // Ordering is enabled only when allow_order is "1" and custm_id is "0". Every other
        // combination, including null values, leaves the order button disabled.
        if (prefsAllowOrder != null) {
            if (prefsAllowOrder.equals("1")) {

                String prefsCustomerId = prefs.getString("custm_id","0");
                if (prefsCustomerId != null)
                { if (prefsCustomerId.equals("0"))
                    setButtonState(true,1.0F,orderButton);
                else setButtonState(false, 0.5F, orderButton);}
                else setButtonState(false, 0.5F, orderButton);
            }else setButtonState(false, 0.5F, orderButton);
        } else {
            setButtonState(false, 0.5F, orderButton);
        }

        prefsGeofId = prefs.getString("geof_id_in", "");
        prefsOfflineGeofId = prefs.getString("geof_id_off", "");
        String prefs_distance_check = prefs.getString("distance_cheak", "");

        // The check-in radius is stored in metres and defaults to "200". Dividing by 1000 turns it
        // into kilometres so it can be compared with the distances above; for example, 200 becomes
        // 0.2 km.
        String prefs_value_check_in = prefs.getString("value_cheakin", "200");

        Double value_cheack_in = Double.parseDouble(prefs_value_check_in != null ? prefs_value_check_in : "200");
        value_cheack_in = value_cheack_in / 1000;
        // The configured radius applies only when distance_cheak is "0". Any other value uses 6000
        // km, and a null value keeps the initial 6000.0.
        if (prefs_distance_check != null)
            if (prefs_distance_check.equals("0"))
                prefsDistaceFrom = value_cheack_in;
            else prefsDistaceFrom = 6000.0;

         Log.d("MenuLocation: ", "declaration: " + prefsGeofId + " // " + prefsOfflineGeofId);
         // A stored check-in exists when either the online or the offline geofence id is non-empty
         // and not "-1". In that case check-in is always disabled, and check-out is enabled only
         // if one of the stored ids equals this place's customerId.
         if ((prefsGeofId != null && !prefsGeofId.equals("-1") && prefsGeofId.length() > 0) || (prefsOfflineGeofId != null && !prefsOfflineGeofId.equals("-1") && prefsOfflineGeofId.length() > 0)) {

             if (prefsGeofId.equals(customerId) || prefsOfflineGeofId.equals(customerId)) {
                 setButtonState(true, 1.0F, checkOutButton);

             } else setButtonState(false, 0.5F, checkOutButton);
             setButtonState(false, 0.5F, checkInButton);
         } else {
             // A distance exactly equal to the radius matches neither geofence branch and drops
             // through to the report branch.
             if (geofence != null && (geofence.getDistance() > prefsDistaceFrom)) {
                 setButtonState(false, 0.5F, checkOutButton);
                 setButtonState(false, 0.5F, checkInButton);

             } else if (geofence != null && (geofence.getDistance() < prefsDistaceFrom)) {
                 setButtonState(true, 1.0F, checkInButton);
                 setButtonState(false, 0.5F, checkOutButton);

             } else if (report != null) {
                 // For reports, the distance uses getLatitude and getLongitude rather than the
                 // text fields parsed earlier. If LocationService has no instance, the check
                 // buttons are left in their layout state.
                 LocationService locationService = LocationService.getInstance();
                 if (locationService != null) {
                     Location currentLocation = locationService.getCurrentLocation();
                     if (currentLocation != null) {
                         Location location = new Location("customer");
                         try {
                             location.setLatitude(Double.parseDouble(report.getLatitude()));
                             location.setLongitude(Double.parseDouble(report.getLongitude()));
                         } catch (NumberFormatException e) {
                             location = null;
                         }
                         if (location == null) {
                             disableCheckButtons();
                         } else {

                         // For example, 150 m gives 0.15 km, which is within the default 0.2 km
                         // radius, so check-in is enabled and check-out stays disabled.
                         float distanceFromReportLocation = (currentLocation.distanceTo(location) / 1000);

                            setButtonState(false, 0.5F, checkOutButton);
                            if (distanceFromReportLocation > prefsDistaceFrom) {
                             setButtonState(false, 0.5F, checkInButton);
                         } else setButtonState(true, 1.0F, checkInButton);
                         }
                     } else {
                         disableCheckButtons();
                     }
                 }
             } else {
                 disableCheckButtons();
             }
         }
        geofNameText.setText(customerName);
     }

    /**
     * Returns result code 12 with the intent that started this activity, then closes the activity.
     */
    private void finishWithResult() {

        Intent returnIntent = getIntent();
        setResult(12, returnIntent);
        finish();
    }

    private void refreshCustomers() {

        DeviceUtils.isOnline(getApplicationContext());
    }

    /**
     * Prefers the copy of the place held in PlaceBuffer, matched by online and offline id, over
     * the geofence from the intent. isbuffer tells Place which source it received. The editor is
     * started with request code 10.
     */
    public void openPlaceEditor(List<ReportType> items, boolean isUpdate) {

        CustomerItem placeInfo = geofence;
        boolean isbuffer = false;
        CustomerItem geofItem = PlaceDao.getInstance(this).findPlace(geofence.getId(), geofence.getOfflineId());
        if (geofItem != null) {
            placeInfo = geofItem;
            isbuffer = true;
        }

        Intent intent = new Intent(Menu_location.this, Place.class);
        intent.putExtra("updateOrNew", "update");
        intent.putExtra("update", isUpdate);
        intent.putExtra("placeInformation", placeInfo);
        intent.putExtra("isbuffer", isbuffer);
        startActivityForResult(intent, 10);
    }

    /**
     * The single place where enabled state and transparency are set together, so dimmed buttons
     * are also unclickable.
     */
    public void setButtonState(boolean state, float alpha, View view) {

        view.setAlpha(alpha);
        view.setEnabled(state);
    }

    /**
     * Runs before onCreate, so it reads the preferences from the incoming context rather than the
     * prefs field. Language "1" maps to Locale("en", "US"), "0" maps to Arabic, and any other value
     * keeps the first default.
     */
    @Override
    protected void attachBaseContext(Context context) {
        Locale newLocale = new Locale("en", "US");
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
        String prefslanguage = prefs.getString("language", "");
        if (prefslanguage != null && prefslanguage.trim().equals("1")) {
            newLocale = new Locale("en", "US");
        } else if (prefslanguage != null && prefslanguage.trim().equals("0")) {
            newLocale = new Locale("ar");
        }
        context = LocaleContextWrapper.wrap(context, newLocale);
        super.attachBaseContext(context);
    }

    /**
     * Callback from CustomerSearchTask. It hides the dialog spinner and replaces the list with the
     * sorted results. A null result leaves the current adapter in place.
     */
    @Override
    public void onRoutesLoaded(ArrayList<CustomerItem> customerItems) {
        dialogProgress.setVisibility(View.GONE);
        customers = customerItems;
        if (customers != null) {
            Collections.sort(customers);
            customerAdapter = new PlaceAdapter(getApplicationContext(), customers, 0);
            customerList.setAdapter(customerAdapter);


        }
    }




    /**
     * Builds the customer-picker dialog, showing the customers loaded so far. Picking a customer
     * dismisses the picker and offers a choice of maps application. The route runs from the picked
     * customer's coordinates to this place's latitude and longitude.
     */
    public void showCustomerDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.myDialog2));

        View promptView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.geof, null);
        customerList = promptView.findViewById(R.id.list_type);
        searchView = promptView.findViewById(R.id.searchView1);
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(this);
        dialogProgress = promptView.findViewById(R.id.linlaHeaderProgress3);
        swipeRefresh = promptView.findViewById(R.id.refreshreport2);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // The spinner is stopped immediately after refreshCustomers returns, without waiting for
        // any result.
        swipeRefresh.setOnRefreshListener(() -> {
               refreshCustomers();

                swipeRefresh.setRefreshing(false);

        });



        if (customers != null) {
            Collections.sort(customers);
            customerAdapter = new PlaceAdapter(getApplicationContext(), customers, 0);
            customerList.setAdapter(customerAdapter);
        }

        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.Cancel),
                new ResetListClickListener(this));
        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();

        customerList.setOnItemClickListener(
                (parent, itemView, position, rowId) -> {
                    CustomerItem customerItem = customerAdapter.getCustomer(position);
                    customerAdapter.filter("");
                    alertD.dismiss();
                    String lonText = String.valueOf(customerItem.getLongitude());
                    String latText = String.valueOf(customerItem.getLatitude());

                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
                            new ContextThemeWrapper(Menu_location.this, R.style.myDialog));
                    alertDialogBuilder1.setMessage("Please choose an application!");
                    alertDialogBuilder1.setCancelable(false);
                    alertDialogBuilder1.setPositiveButton("Google",
                            (dialog, id) -> {
                                String uri = "http://maps.google.com/maps?f=d&hl=en&saddr=" + latText + ","
                                        + lonText + "&daddr=" + latitude + "," + longitude;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                intent.setComponent(new ComponentName("com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity"));
                                startActivity(intent);
                            });
                    alertDialogBuilder1.setNegativeButton("Maps.Me",
                            (dialog, id) -> {
                                Intent intent;
                                // If no activity resolves the routing action in that package, the
                                // intent is replaced with a store listing for the package.
                                // Otherwise the route endpoints are passed as extras.
                                intent = new Intent("com.mapswithme.maps.pro.action.BUILD_ROUTE");
                                intent.setPackage("com.mapswithme.maps.pro");
                                PackageManager pm = getPackageManager();
                                List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
                                if (activities == null || activities.size() == 0) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=com.mapswithme.maps.pro"));
                                } else {
                                    intent.putExtra("lat_from", Double.parseDouble(latText));
                                    intent.putExtra("lon_from", Double.parseDouble(lonText));
                                    intent.putExtra("saddr", "Start point");
                                    intent.putExtra("lat_to", latitude);
                                    intent.putExtra("lon_to", longitude);
                                    intent.putExtra("daddr", "End point");
                                    intent.putExtra("router", "vehicle");
                                }
                                startActivity(intent);
                            });

                    alertDialogBuilder1.setNeutralButton(getResources().getString(R.string.Cancel),
                            new ClearSearchClickListener(Menu_location.this));
                    alertDialogBuilder1.create().show();
                });
        // Buttons can be fetched only after show() has created the dialog's views; before that,
        // getButton returns null.
        Button cancelButton = alertD.getButton(DialogInterface.BUTTON_NEUTRAL);
        Button openButton = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
        cancelButton.setTextColor(Color.parseColor("#7D8A92"));
        cancelButton.setAllCaps(false);
        openButton.setAllCaps(false);
    }

    /**
     * Does nothing when the device is offline. When online, the task runs on the thread-pool
     * executor, and the spinner stays visible until onRoutesLoaded hides it.
     */
    private void searchCustomers(String stringToSearch)
    { if (DeviceUtils.isOnline(getApplicationContext())) {
        new CustomerSearchTask(this, getApplicationContext(), stringToSearch)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialogProgress.setVisibility(View.VISIBLE);
    }
    }



    /**
     * Checks resultCode rather than requestCode. A result of 10 with data reloads the geozone list
     * in CustomerFragment and closes this menu with result 12.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null && resultCode == 10) {

            CustomerFragment.getInstance().loadGeozones(true);
            finishWithResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();

        } else if (v.getId() == R.id.show) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getResources().getString(R.string.str40));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.str41),
                    new OpenMapClickListener(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.str42),
                    new MenuActionClickListener(this));
            alertDialogBuilder.setNeutralButton(getResources().getString(R.string.Cancel),
                    new CancelClickListener(this));

            alertDialogBuilder.create().show();
            return;
        } else if (v.getId() == R.id.show_info) {

            // Report mode opens the reply screen. Geofence mode opens the place editor with
            // isUpdate set to false, unlike the edit button.
            if (mode.equals("report")) {
                Intent i = new Intent(Menu_location.this, Replay_Report.class);
                i.putExtra("report", report);
                startActivity(i);
            } else if (mode.equals("geof")) {//happen place dialog
                ArrayList<ReportType> items = AppUtils.loadLocations(this);
                Collections.sort(items);
                openPlaceEditor(items, false);
            }
            return;
        } else if (v.getId() == R.id.order) {
              Intent i = new Intent(Menu_location.this, MainChart.class);
            i.putExtra("custmername", customerName);
            i.putExtra("custmerid", customerId);
            i.putExtra("flag", "1");
            startActivity(i);
            return;
        } else if (v.getId() == R.id.check_in) {

            // Nothing is stored unless sendTrackingPoint succeeds. saveCheckState must run before
            // the prefsEditor calls below, because it is what assigns prefsEditor.
            if (sendTrackingPoint("1")) {
                saveCheckState(inOutType, customerId, customerName, String.valueOf(longitude), String.valueOf(latitude), true, offlineId);
                setButtonState(false, 0.5F, checkInButton);

                setButtonState(true, 1.0F, checkOutButton);

                if (mode.equals("geof")) {
                    CustomerFragment geoFragment = CustomerFragment.getInstance();
                    CustomerFragment.filterGeozones("1");
                    geoFragment.setGeofence(customerId, customerName,true);
                    prefsEditor.putBoolean("is_checked_in", true);
                    prefsEditor.apply();
                    Log.d("MenuLocation", "onClick: fragment customer " + customerId
                            + " name: " + customerName);
                } else {
                    // For reports, the check-in is signalled through ReplySender with state "1"
                    // and the customer id.
                    ReportFragment.sendReply("1", customerId);
                    Log.d("MenuLocation", "onClick report: " + customerId);

                }

             }

            return;
        } else if (v.getId() == R.id.check_out) {
            boolean success = sendTrackingPoint("0");

            if (success) {
                setButtonState(false, 0.5F, checkOutButton);
                setButtonState(true, 1.0F, checkInButton);
                // Clears the stored check-in with "-1" sentinels, which also skips the visit
                // counter, so a later initViews sees no active check-in.
                saveCheckState("-1", "-1", "-1", "0", "0", false, "-1");

                if (mode != null && mode.equals("geof")) {
                    CustomerFragment geoFragment = CustomerFragment.getInstance();
                    CustomerFragment.filterGeozones("0");
                    geoFragment.setGeofence(customerId, customerName,false);
                    prefsEditor.putBoolean("is_checked_in", false);
                    prefsEditor.apply();
                } else {
                    ReportFragment.sendReply("0", customerId);

                }

                AppUtils.showEndWorkDialog(this);
            }

            return;
        } else if (v.getId() == R.id.edit) {

            ArrayList<ReportType> items = AppUtils.loadLocations(this);
            Collections.sort(items);

            openPlaceEditor(items, true);
            return;
        }

       else if (v.getId() == R.id.report) {

            // When visit reports are required, a report may be opened only for the place currently
            // checked in. The place's online id must match the stored online or offline id. A
            // place whose ids are both "0" returns silently with no message.
            if (visitReportFlag.equals("1")) {

                String id, offlinId;
                if (mode.equals("geof")) {
                    id = geofence.getId();
                    offlinId = geofence.getOfflineId();
                } else if (mode.equals("report")) {
                    id = report.getLocationId();
                    offlinId = report.getSubLocationId();
                } else {
                    id = "0";
                    offlinId = "0";
                }
                if (id.equals("0") && offlinId.equals("0")) return;

                String prefsCustomerid = prefs.getString("geof_id_in", "0");
                String prefsGeofiIdOff = prefs.getString("geof_id_off", "0");
                if (!id.equals(prefsCustomerid) && !id.equals(prefsGeofiIdOff)) {
                    AppUtils.showToast(this, this, getResources().getString(R.string.first_visit));
                    return;
                }
            }
            openReport("report");
            return;

        } else if (v.getId() == R.id.visit_wirite) {

            openReport("task");
            return;

        } else if (v.getId() == R.id.txt_type) {
            typeLayout.setVisibility(View.VISIBLE);
            return;
        }


       else if (v.getId() == R.id.history) {
            Intent i = new Intent(Menu_location.this, HisroryReport.class);
            i.putExtra("geof_name",customerName);
            i.putExtra("geof_id",customerId);
            i.putExtra("offlinLoc_id",offlineId);

            startActivity(i);
            return;
        }

        else if (v.getId() == R.id.order_history) {
            Intent i = new Intent(Menu_location.this, ActivityOrderHistory.class);
            i.putExtra("geof_name",customerName);
            i.putExtra("geof_id",customerId);

            startActivity(i);
            return;
        }
    }

    /**
     * The local names are swapped relative to their sources. The "customer_id" extra receives the
     * online id, and "cusromer_id_offline" receives the offline id. An unknown mode sends "0" for
     * every field.
     */
    private void openReport(String s) {
        Intent intent;

        String id, offlinId, name, lat, lon;
        if (mode.equals("geof")) {
            id = geofence.getOfflineId();
            offlinId = geofence.getId();
            name = geofence.getName();
            lat = String.valueOf(geofence.getLatitude());
            lon = String.valueOf(geofence.getLongitude());
        } else if (mode.equals("report")) {
            id = report.getSubLocationId();
            offlinId = report.getLocationId();
            name = report.getCustomer();
            lat = report.getLatitude();
            lon = report.getLongitude();
        } else {

            id = "0";
            offlinId = "0";
            name = "0";
            lat = "0";
            lon = "0";
        }

        intent = new Intent(Menu_location.this, ActivityReport.class);
        intent.putExtra("customer_id", offlinId);
        intent.putExtra("TimeSelect", "0");
        intent.putExtra("customer_name", name);
        intent.putExtra("customer_lon", lon);
        intent.putExtra("customer_lat", lat);
        intent.putExtra("cusromer_id_offline", id);
        intent.putExtra("type_write", s);
        startActivity(intent);
    }

    /**
     * Sends a tracking point only when a LocationService instance exists and the "track"
     * preference is "1". The point is saved as "geof,<state>,<id>"; for example, a check-in for id
     * 42 gives "geof,1,42". It is saved with "-5" and the offline id. Otherwise it shows a toast
     * and returns false.
     */
    private boolean sendTrackingPoint(String state) {
        locationService = LocationService.getInstance();
        String flag_track = prefs.getString("track", "");

        if (locationService != null && flag_track != null && flag_track.equals("1")) {
            String id;
            String offlineId;
            if (mode.equals("report")) {

                id = report.getLocationId();
                offlineId = report.getSubLocationId();
            } else {

                id = geofence.getId();
                offlineId = geofence.getOfflineId();
            }

            String data = "geof," + state + "," + id;
            locationService.saveLocation(data, "-5", "0", "0", "0", offlineId);
            return true;
        } else {
            AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str1));
            return false;

        }
    }

    /**
     * Reapplies the locale chosen in onCreate to the application resources before the superclass
     * handles the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, null);
        super.onConfigurationChanged(newConfig);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleManager.getInstance(this).applyLocale();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_location);
        // initViews must precede the language lookup below, because it is what loads prefs.
        initViews();

        instance = this;

        String languge = prefs.getString("language", "");

        if (languge != null && languge.trim().equals("1"))
            locale = new Locale("en-US");
        else
            locale = new Locale("ar");

        // Put dialog at the bottom center of the screen
        this.getWindow().getAttributes().gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void onDestroy() {
        pendingFlag.equals("1");
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * A search starts only when the last typed character is a space; for example, "abc " searches
     * and "abc" does not. Clearing the text shows an empty list. Returning false leaves the
     * SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (s.length() > 0) {

            char c = s.charAt(s.length() - 1);
            if (c == ' ')
                searchCustomers(s);
        } else {
            customerAdapter = new PlaceAdapter(getApplicationContext(), new ArrayList<>(), 0);
            customerList.setAdapter(customerAdapter);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        searchCustomers(s);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleManager.getInstance(this).applyLocale();

    }

    /**
     * Used when neither a stored check-in nor a usable distance allows either action.
     */
    private void disableCheckButtons() {
        setButtonState(false, 0.5F, checkOutButton);
        setButtonState(false, 0.5F, checkInButton);

    }
}
