/*
 * Form screen that creates a customer, or edits one when the intent carries a client_details
 * object. onCreate reads that object and the stored credentials, applies the saved locale, binds
 * the views and fills the place-type list, which then loads the zones; it then sets up the send
 * button. Zone choices live in selectedZones, which is passed to PlacesAdapter, and are mirrored
 * as zone_id objects in zoneArray, which is sent as the request's places. Sending validates the
 * form, requires tracking to be on, attaches the last location and posts to personal.php; a reply
 * of 1 closes the screen.
 */
package com.tortenia.ruba_pits.pitslocation.ui.customers;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.adapter.LocationTypeAdapter;
import com.tortenia.ruba_pits.pitslocation.api.AllZoneApi;
import com.tortenia.ruba_pits.pitslocation.api.RequestManager;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;
import com.tortenia.ruba_pits.pitslocation.accident.ClientInfo;
import com.tortenia.ruba_pits.pitslocation.accident.ZoneInfo;
import com.tortenia.ruba_pits.pitslocation.model.request.ClientDetailsRequest;
import com.tortenia.ruba_pits.pitslocation.ui.customers.adapter.PlacesAdapter;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEditCustomersActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText customerNoField;
    private EditText customerNameField;
    private ProgressBar loadingProgress;
    private ProgressBar sendProgress;
    private RecyclerView placesList;
    private EditText customerPhoneField;
    private CardView placesCard;
    private ListView placeTypeList;
    /**
     * Passed to PlacesAdapter along with the zones; the click listener in setupPlaces toggles
     * entries in it.
     */
    private final ArrayList<ZoneInfo> selectedZones = new ArrayList<>();
    private EditText taxNoField;
    String userName;
    String password;
    private SharedPreferences prefs;
    /**
     * The text NULL means no place type has been chosen yet, and the send button refuses to send
     * while it holds that value.
     */
    private String placeTypeId = "NULL";
    private Button sendButton;
    /**
     * Holds one {"zone_id": id} object per selected zone and is sent as text through setPlaces.
     */
    JSONArray zoneArray = new JSONArray();
    /**
     * In edit mode, onCreate replaces it with the intent's client_details; its zones and work line
     * then preselect the choices.
     */
    ClientInfo clientDetails = new ClientInfo();
    boolean isEditing = false;


    /**
     * Applies the saved app locale through LocaleManager.
     */
    private void initLocationService() {
        LocaleManager localeManager = LocaleManager.getInstance(this);
        localeManager.applyLocale();
    }

    /**
     * Hides the send button and shows a spinner while the request runs, so the form cannot be sent
     * twice at once; both reply paths restore the button.
     */
    private void sendCustomer(final ClientDetailsRequest clientDetailsRequest) {
        Log.d("AddEditCustomersActivity", "sendData: " + clientDetailsRequest.toString());
        sendProgress.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        // Uses method code 1 and the personal.php address under the base URL; the request body
        // comes from clientDetailsRequest.
        CustomerRequest request = new CustomerRequest(this, 1, AppUtils.getBaseUrl(this) + "/personal.php", response -> {
            Log.d("AddEditCustomersActivity", "response sendData: " + response);
            sendButton.setVisibility(View.VISIBLE);
            sendProgress.setVisibility(View.GONE);
            // Only the exact reply text 1 counts as success and closes the screen; any other reply
            // leaves the form open for another try.
            if (response.equals("1")) {
                finish();
            }
        }, error -> {
            Log.d("AddEditCustomersActivity", "error sendData: " + error);
            sendButton.setVisibility(View.VISIBLE);
            sendProgress.setVisibility(View.GONE);
        }, clientDetailsRequest);
        RequestManager.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Static bridge that lets code outside this class call the private setupPlaces with a zone
     * list.
     */
    static void access$400(AddEditCustomersActivity activity, ArrayList arrayList) {
        activity.setupPlaces(arrayList);
    }

    /**
     * Shows the fetched zones in a one-column list backed by PlacesAdapter and, in edit mode,
     * preselects the client's zones.
     */
    private void setupPlaces(final ArrayList<ZoneInfo> zones) {
        this.loadingProgress.setVisibility(View.GONE);
        // With no zones the whole places card is hidden; otherwise the list is made visible.
        if (zones.size() == 0) {
            this.placesCard.setVisibility(View.GONE);
        } else {
            this.placesList.setVisibility(View.VISIBLE);
        }
        final PlacesAdapter placesAdapter = new PlacesAdapter(zones, selectedZones);
        this.placesList.setAdapter(placesAdapter);
        // A span count of 1 with orientation 1, which is vertical, gives a single column.
        this.placesList.setLayoutManager(new StaggeredGridLayoutManager(1, 1));

        // Each fetched zone whose id matches one of the client's zones is selected, appended to
        // zoneArray and swapped to position 0, so chosen zones move to the top.
        if (isEditing) {
            for (int i = 0; i < zones.size(); i++) {
                for (int j = 0; j < clientDetails.getZones().size(); j++) {
                    if (zones.get(i).getZoneId().equals(clientDetails.getZones().get(j).getZoneId())) {
                        selectedZones.add(zones.get(i));
                        addZoneId(zones.get(i).getZoneId());
                        Log.d("AddEditCustomersActivity", "setUpGeoZone: " + zones.get(i).getZoneId());
                        placesAdapter.notifyItemChanged(i);
                        Collections.swap(zones, i, 0);
                        placesAdapter.notifyItemChanged(i);
                        placesAdapter.notifyItemChanged(0);
                        // The inner loop stops at the first match, so each outer pass adds a zone
                        // at most once.
                        break;
                    }
                }
            }
        }
        // Toggles the tapped zone by equals, then rebuilds zoneArray from selectedZones, so the
        // JSON has exactly one entry per selected zone.
        placesAdapter.setOnZoneClickListener((zoneInfo, i) -> {
            Log.d("AddEditCustomersActivity", "initData: " + zoneInfo.getName());
            if (selectedZones.contains(zoneInfo)) {
                selectedZones.remove(zoneInfo);
            } else {
                selectedZones.add(zoneInfo);
            }
            // Starting from a new array keeps the ids already added from being duplicated.
            AddEditCustomersActivity.this.zoneArray = new JSONArray();
            for (int k = 0; k < selectedZones.size(); k++) {
                AddEditCustomersActivity.this.addZoneId(selectedZones.get(k).getZoneId());
            }
            Log.d("AddEditCustomersActivity", "setUpGeoZone: " + AddEditCustomersActivity.this.zoneArray.toString());
            placesAdapter.notifyItemChanged(i);
            Log.d("AddEditCustomersActivity", "initData: " + selectedZones.size());
        });
    }


    /**
     * Appends a {"zone_id": zoneId} object; on a JSONException the stack trace is printed and the
     * zone is skipped.
     */
    private void addZoneId(String zoneId) {
        Log.d("AddEditCustomersActivity", "updatePlacesArray: " + zoneId);
        try {
            JSONObject zone = new JSONObject();
            zone.put("zone_id", zoneId);
            zoneArray.put(zone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before anything touches the fields, since initWorkLines and setupListeners use the
     * views found here.
     */
    private void bindViews() {

        toolbar = findViewById(R.id.toolbar);
        placesList =  findViewById(R.id.rv_places);
        placesCard = findViewById(R.id.cv_places);
        placeTypeList = findViewById(R.id.lv_place_type);
        sendButton = findViewById(R.id.btn_send);
        customerNoField = findViewById(R.id.et_customer_no);
        customerNameField = findViewById(R.id.et_customer_name);
        customerPhoneField = findViewById(R.id.et_customer_phone);
        taxNoField = findViewById(R.id.et_tax_no);
        loadingProgress = findViewById(R.id.progress_bar);
        sendProgress = findViewById(R.id.send_data_progress);
    }

    /**
     * Sends the credentials, device id and page get_zone to personal.php; GeozoneListListener
     * receives the reply along with this activity and the zones list.
     */
    private void loadZones(){
        final ArrayList zones = new ArrayList();
        AllZoneApi allZoneApi = new AllZoneApi(this);
        Map params = new HashMap();
        params.put("url", AppUtils.getBaseUrl(this)+"/personal.php");
        params.put("user", this.userName);
        params.put("password", this.password);
        params.put("page", "get_zone");
        params.put("imei", DeviceUtils.getDeviceId(this));

        allZoneApi.fetchAllZones(params, new GeozoneListListener(this,zones));
        Log.d("AddEditCustomersActivity", "getAllZones: " + zones.size());

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWorkLines() {
        // Place types come from AppUtils.loadLocations and are sorted in place before the list
        // shows them, so click indexes refer to the sorted order.
        final List loadLocations = AppUtils.loadLocations(this);
        final LocationTypeAdapter workLineAdapter = new LocationTypeAdapter(this, loadLocations);
        Collections.sort(loadLocations);
        placeTypeList.setAdapter(workLineAdapter);
        placeTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

                Log.d("AddEditCustomersActivity", "initData: " + ((ReportType) loadLocations.get(i)).getName());
                // A tap stores the chosen type's id, which the send button later checks against
                // NULL.
                placeTypeId = ((ReportType) loadLocations.get(i)).getId();
            }
        });

        // In edit mode, placeTypeId takes the client's work line id even if no row matches; a
        // matching row is scrolled to and highlighted.
        if (isEditing) {
            placeTypeId = clientDetails.getWorkLineId();
            Log.d("AddEditCustomersActivity", "UserWorkLineID: " + placeTypeId);
            for (int i = 0; i < loadLocations.size(); i++) {
                Log.d("AddEditCustomersActivity", "initDataWorkLineID: " + isEditing + " // " + ((ReportType) loadLocations.get(i)).getId());
                if (((ReportType) loadLocations.get(i)).getId().equals(clientDetails.workLineId)) {
                    placeTypeId = clientDetails.getWorkLineId();
                    placeTypeList.setSelection(i);
                    workLineAdapter.highlightItem(i, isEditing);
                    Log.d("AddEditCustomersActivity", "initDataSelected: " + placeTypeId);
                }
            }
        }
        placeTypeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Asking the parent not to intercept lets this list scroll inside a scrolling
                // parent; returning false leaves normal touch handling to the list.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Zones are loaded only after the place types have been set up.
        loadZones();
    }

    @SuppressLint("SetTextI18n")
    private void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One request object serves every tap; each valid tap fills its fields before sending.
        final ClientDetailsRequest clientDetailsRequest = new ClientDetailsRequest();
        // In edit mode the form fields are filled from clientDetails, and appending "" turns each
        // value into text.
        if (isEditing) {

            customerNameField.setText(clientDetails.getClientName() + "");
            customerPhoneField.setText(clientDetails.getPhone() + "");
            customerNoField.setText(clientDetails.getAccountNo() + "");
            taxNoField.setText(clientDetails.getTaxNo() + "");

        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location lastKnownLocation;
                LocationService instance = LocationService.getInstance();
                Log.d("AddEditCustomersActivity", "makeListeners palce name: " + AddEditCustomersActivity.this.placeTypeId);
                Log.d("AddEditCustomersActivity", "makeListeners: " + AddEditCustomersActivity.this.customerNameField.getText().toString());
                // Checks run in the order name, place type, phone; the first failure shows its
                // message and nothing is sent.
                if (AddEditCustomersActivity.this.customerNameField.getText().toString().equals("")) {
                    AppUtils.showToast(AddEditCustomersActivity.this, AddEditCustomersActivity.this, AddEditCustomersActivity.this.getResources().getString(R.string.please_enter_customer_name));
                } else if (AddEditCustomersActivity.this.placeTypeId.equals("NULL")) {
                    AppUtils.showToast(AddEditCustomersActivity.this, AddEditCustomersActivity.this, AddEditCustomersActivity.this.getResources().getString(R.string.please_enter_place_type));
                } else if (AddEditCustomersActivity.this.customerPhoneField.getText().toString().equals("")) {
                    AppUtils.showToast(AddEditCustomersActivity.this, AddEditCustomersActivity.this, AddEditCustomersActivity.this.getResources().getString(R.string.please_enter_mobile_phone));
                } else {
                    clientDetailsRequest.setCustomerName(customerNameField.getText().toString());
                    clientDetailsRequest.setAccountNo("" + customerNoField.getText());
                    clientDetailsRequest.setLocationType(AddEditCustomersActivity.this.placeTypeId);
                    clientDetailsRequest.setPhone(customerPhoneField.getText().toString());
                    clientDetailsRequest.setTaxNo("" + taxNoField.getText());
                    clientDetailsRequest.setSupervisorName("");
                    clientDetailsRequest.setPlaces(AddEditCustomersActivity.this.zoneArray.toString());
                    // Sending also needs a LocationService instance and the stored track
                    // preference equal to 1; otherwise a message is shown and nothing is sent.
                    String string = AddEditCustomersActivity.this.prefs.getString("track", "");
                    Log.d("AddEditCustomersActivity", "makeListeners isTracking:  " + string);
                    if (instance == null || string == null || !string.equals("1")) {
                        AppUtils.showToast(AddEditCustomersActivity.this.getApplicationContext(), AddEditCustomersActivity.this, AddEditCustomersActivity.this.getResources().getString(R.string.str1));
                        return;
                    }
                    lastKnownLocation = instance.getLocation();
                    // Coordinates are added only when a last location exists, but the request is
                    // sent either way.
                    if (lastKnownLocation != null) {
                        clientDetailsRequest.setLat("" + lastKnownLocation.getLatitude());
                        clientDetailsRequest.setLot("" + lastKnownLocation.getLongitude());
                    }
                    AddEditCustomersActivity.this.sendCustomer(clientDetailsRequest);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_add_edit_customers);
        // An intent extra named client_details switches the screen into edit mode. It must be read
        // before initWorkLines and setupListeners, which check isEditing.
        if(getIntent().hasExtra("client_details")) {
            clientDetails = (ClientInfo) getIntent().getSerializableExtra("client_details");
            isEditing = true;
        }
        // When no preferences object is returned, userName and password stay null.
        prefs = DeviceUtils.getEncryptedPreferences(this);
        if (prefs != null) {
            userName = prefs.getString("userName", "");
            password = prefs.getString("password", "");
        }
        initLocationService();
        // Views must be bound before initWorkLines and setupListeners use them.
        bindViews();
        initWorkLines();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
