/*
 * Shows and submits an accident report form for a vehicle. bindViews wires the views, reads the
 * stored user name and password, posts a map page for the last known location into the WebView,
 * and starts with the vehicle fields locked and empty. A policy picked in ActivitySearch (request
 * 10) fills and locks those fields, and a drawing from DrawMainActivity (request 11) sets
 * imagePath. On the done button, saveAccident checks the location and the required names, builds
 * an AccidentReport with the third-side and patient rows, and uploadAccident posts it with a map
 * snapshot. Any call to setFormEnabled clears the form, so data must be filled in after it.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AccidentList.HospitalEntryAdapter;
import com.tortenia.ruba_pits.pitslocation.AccidentList.ThirdSideAdapter;
import com.tortenia.ruba_pits.pitslocation.AccidentList.TypeAdapter;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Sticker.DrawMainActivity;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentPatient;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;
import com.tortenia.ruba_pits.pitslocation.accident.CarInfo;
import com.tortenia.ruba_pits.pitslocation.accident.IncidentType;
import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;
import com.tortenia.ruba_pits.pitslocation.api.InsuTypeApi;
import com.tortenia.ruba_pits.pitslocation.util.Timeouts;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AccidentFormFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /*
  VARIABLES
   */
    View rootView;
    LinearLayout moreInfoLayout, imageLayout;
    TextView moreInfoText, addPatientsText,
    insuranceStartText, errorText,
    insuranceEndText, validText,
    uploadImageText;
    RecyclerView thirdSideRecycler, patientsRecycler;
    HospitalEntryAdapter patientsAdapter;
    ThirdSideAdapter thirdSideAdapter;
    Spinner incidentTypeSpinner;
    File imageFile;
    View waitView;
    private EditText driverNameEdit,
            vehicleOwnerEdit,
            chassisEdit,
            nameEdit,
            carTypeEdit,
            insuranceSideEdit,
            carNumberEdit,
            plateNumberEdit;

    private SharedPreferences prefs;
    private ImageView  accidentImageView;
    private ImageView removeImageView;
    private FloatingActionButton doneButton;
    private WebView mapView;
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;
    /**
     * Sent in the report: "1" when the vehicle fields were filled from a found policy and "0" when
     * they were typed by hand. clearForm resets it to "0".
     */
    private String saveState = "0";
    private TypeAdapter incidentTypeAdapter;
    /**
     * Path of the drawn image returned under request 11; an empty string means no image is
     * attached.
     */
    private String imagePath;
    /**
     * Set by a spinner selection, or by a search result, which sets the id to "0" and the name to
     * the policy's insurance type. saveAccident copies both into the report.
     */
    private String incidentTypeId, incidentTypeName;
    /**
     * Policy parsed from the last search result; null until a search returns. The done button
     * checks its validity flag.
     */
    private PolicyInfo savedInfo;
    /**
     * Used by every dd-MM-yyyy format here, so dates are parsed with the same locale they were
     * shown in.
     */
    private static Locale DATE_LOCALE = new Locale("en-US");
    /**
     * userName and password are read from encrypted preferences in bindViews and sent with the map
     * request and the upload; the date strings hold the field text read when a picker opens.
     */
    String insuranceStartDate, insuranceEndDate, userName, password;

    public AccidentFormFragment() {

        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.accident_new2, container, false);
        bindViews();
        // Turns the options menu off at first; onActivityCreated turns it on again.
        setMenuVisibility(false);
        Log.d("CarAccident", "onCreateView Created: ");
        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Only the incident-type spinner is handled; the chosen entry's id and name are kept for
        // the next report.
        if (parent.getId() == R.id.inc_type) {
            IncidentType incidentType = (IncidentType) parent
                    .getItemAtPosition(i);
            incidentTypeId = incidentType.getId();
            incidentTypeName = incidentType.getName();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * The insurance date texts and the third-side and patient lists are left as they are. The
     * spinner gets a single entry with an empty name, and the image and the validity warning are
     * hidden.
     */
    final void clearForm() {
        driverNameEdit.setText("");
        vehicleOwnerEdit.setText("");
        chassisEdit.setText("");
        plateNumberEdit.setText("");
        nameEdit.setText("");
        carTypeEdit.setText("");
        insuranceSideEdit.setText("");
        carNumberEdit.setText("");
        setDefaultIncidentType("");
        saveState = "0";
        imagePath = "";
        imageLayout.setVisibility(View.GONE);
        moreInfoLayout.setVisibility(View.GONE);
        validText.setVisibility(View.GONE);
    }
    /**
     * Returns null when LocationService has no instance or no current fix; callers treat null as
     * "location unknown".
     */
    private Location getLastLocation() {
        Location lastLocation = null;
        LocationService locationService = LocationService.getInstance();
        Log.d("CarAccident", "getLocationInstance: " + locationService);
        if (locationService != null) {
            lastLocation = locationService.getCurrentLocation();
        }
        return lastLocation;
    }

    private void loadIncidentTypes() {
        // Offline, nothing is fetched and the spinner keeps its placeholder entry. Online, the
        // list arrives later through IncidentTypeCallback, which calls setIncidentTypes.
        if (DeviceUtils.isOnline(getContext())) {
            new InsuTypeApi().fetchInsuranceTypes(getContext(), userName,
                    password, new IncidentTypeCallback(this));
        }
    }

    private void applySavedData() {
        // A chassis number of "0" marks a search that found no policy.
        if (!savedInfo.getChassisNo().equals("0")) {
            Log.d("CarAccident", "set value: 575");
            // This clears the form and resets saveState to "0", so the fields and saveState must
            // be set after it, as below.
            setFormEnabled(false);
            vehicleOwnerEdit.setText(savedInfo.getInsuredName());
            chassisEdit.setText(savedInfo.getChassisNo());
            plateNumberEdit.setText(savedInfo.getVehiclePlateNo());
            setDefaultIncidentType(savedInfo.getInsuranceType());
            insuranceStartText.setText(savedInfo.getPolicyIssuedDate());
            insuranceEndText.setText(savedInfo.getPolicyEndDate());
            saveState = "1";
            // The warning is shown unless the policy's validity text contains "1".
            if (!savedInfo.getValidPolicy().contains("1")) {
                validText.setVisibility(View.VISIBLE);
            } else {
                validText.setVisibility(View.GONE);
            }
        } else {
            // No policy was found, so the fields are unlocked and emptied, and the type list is
            // fetched so one can be picked by hand.
            setFormEnabled(true);
            saveState = "0";
            loadIncidentTypes();
            Log.d("CarAccident", "setvalue: ");
            validText.setVisibility(View.GONE);
        }
    }

    private void uploadAccident(AccidentReport report) {
        FileOutputStream fos = null;
        // Snapshot of the map view, sent along as "file_map"
        Picture mPicture = mapView.capturePicture();
        // A picture with no size yet, for example while the page is still loading, gives width 0.
        // That case falls back to a 300 by 300 bitmap.
        int mWidth = mPicture.getWidth() > 0 ? mPicture.getWidth() : 300;
        int mHeight = mPicture.getHeight() > 0 ? mPicture.getHeight() : 300;
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        mPicture.draw(mCanvas);

        Log.d("CarAccident", "UploadAccident: Start Upload");

        imageFile = new File(Environment
                .getExternalStorageDirectory() + "/myimage.png");
        // A failed write is only printed; the request below is still sent.
        try {
            fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            System.out.println("-----error--" + e);
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                System.out.println("-----error--" + e);
            }
        }
        waitView.setVisibility(View.VISIBLE);
        AsyncHttpClient requester = new AsyncHttpClient();
        // Zero retries, so each save is a single attempt bounded by the shared timeout.
        requester.setMaxRetriesAndTimeout(0, Timeouts.timeoutMillis);
        RequestParams params = new RequestParams();
        String mapUrl = AppUtils.getBaseUrl(getContext()) +
                "" + "/personal.php";
        // The report is wrapped in a one-element list, so the posted JSON is an array holding one
        // object.
        ArrayList<AccidentReport> mylist = new ArrayList<>();
        mylist.add(report);
        String jsonObject = null;
        Gson gson = new Gson();
        jsonObject = gson.toJson(mylist);
        try {
            params.put("USER", userName);
            params.put("PASS", password);
            params.put("page", "save_accidentvalue");
            params.put("accidentvalue", jsonObject);
            // If this put throws FileNotFoundException, the catch also skips the drawn image
            // below, but the post is still sent with the fields already set.
            params.put("file_map", imageFile);
            Log.d("CarAccident", "UploadAccident: " + jsonObject);
            // The drawn image is attached only when a path is set; an empty path means no image.
            // It is put last, so a missing file cannot keep the fields above out of the post.
            if (imagePath != null && imagePath.length() > 0) {
                File file = new File(imagePath);
                params.put("image", file);
            }
        } catch (FileNotFoundException e) {
            Log.d("CarAccident", " FileNotFoundException: " + e.getMessage());
        }
        requester.post(getContext(), mapUrl, params,
                new AccidentSaveCallback(this));
    }

    /**
     * Percent-encodes a value for a form body. For example, "a b&c" becomes "a+b%26c". UTF-8 is
     * always available, so the checked exception is only rewrapped as an unchecked one.
     */
    private static String formEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The picker's month is zero-based, as GregorianCalendar's is, so month 0 appears as "01" in
     * the text.
     */
    private void showStartDate(Calendar calendar) {
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy", DATE_LOCALE);
        insuranceStartText.setText(sdformat.format((calendar.getTime())));
    }

    private void showEndDate(Calendar calendar) {
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy", DATE_LOCALE);
        insuranceEndText.setText(sdformat.format(calendar.getTime()));
    }

    /**
     * Package-private so IncidentTypeCallback can call it. It replaces the placeholder with the
     * fetched list.
     */
    void setIncidentTypes(List<IncidentType> incidentTypes) {
        incidentTypeAdapter = new TypeAdapter(getActivity(), incidentTypes);
        incidentTypeSpinner.setAdapter(incidentTypeAdapter);
    }

    /**
     * Puts one entry with id "0" into the spinner, so it shows only the given name, such as a
     * policy's insurance type or an empty string.
     */
    private void setDefaultIncidentType(String type) {
        List<IncidentType> incidentTypes = new ArrayList<>();
        incidentTypes.add(new IncidentType("0", type));
        incidentTypeAdapter = new TypeAdapter(getActivity(), incidentTypes);
        incidentTypeSpinner.setAdapter(incidentTypeAdapter);
    }

    private void setFormEnabled(boolean enable) {
        // Every call clears the form first, so entered text, the image and saveState are lost
        // whether the form is being locked or unlocked.
        clearForm();
        // Only these six fields are locked; the driver name and the remaining fields stay
        // editable.
        vehicleOwnerEdit.setEnabled(enable);
        chassisEdit.setEnabled(enable);
        plateNumberEdit.setEnabled(enable);
        incidentTypeSpinner.setEnabled(enable);
        insuranceStartText.setEnabled(enable);
        insuranceEndText.setEnabled(enable);
    }

    private void saveAccident() {
        ArrayList<CarInfo> thirdSides = new ArrayList<>();
        // Without an adapter, an empty list is sent rather than null.
        if (thirdSideAdapter != null) {
            thirdSides = thirdSideAdapter.getFilledSides();
        }
        ArrayList<AccidentPatient> patients = new ArrayList<>();
        if (patientsAdapter != null) {
            patients = patientsAdapter.getFilledEntries();
        }
        Location location = getLastLocation();
        // Without a location fix, no check runs and nothing is sent; only the loc_error2 message
        // is shown.
        if (location != null) {
            // Driver name and vehicle owner are required. setError with an empty message marks the
            // field, and the method returns before any upload.
            if (driverNameEdit.getText().length() < 1) {
                driverNameEdit.setError("");
                return;
            }
            if (vehicleOwnerEdit.getText().length() < 1) {
                vehicleOwnerEdit.setError("");
                return;
            }

            // Longitude and latitude are passed as decimal strings, with longitude first, and the
            // report is stamped with the current time.
            AccidentReport newAccident =
                    new AccidentReport(driverNameEdit.getText().toString(), vehicleOwnerEdit.getText().toString(), "",
                            chassisEdit.getText().toString(), incidentTypeName,
                            insuranceStartText.getText().toString(), "",
                            "", "", "", AppUtils.currentTimestamp(), String.valueOf(location.getLongitude()),
                            String.valueOf(location.getLatitude()), saveState,
                            plateNumberEdit.getText().toString(), insuranceEndText.getText().toString(), incidentTypeId,
                            thirdSides, patients);
            Log.d("CarAccident", "LocationData: " + location.getLatitude() + "  long " + location.getLongitude());
            Log.d("CarAccident", "SaveDate: " + newAccident.toString());
            uploadAccident(newAccident);
        } else {
            AppUtils.showToast(getContext(), getActivity(), getString(R.string.loc_error2));
        }
    }

    private void pickStartDate() {
        insuranceStartDate = insuranceStartText.getText().toString();
        Calendar calendar = Calendar.getInstance();
        int CYEAR = calendar.get(Calendar.YEAR);
        int CMONTH = calendar.get(Calendar.MONTH);
        int CDAY = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpDialog;
        // An empty field opens the picker on today's date.
        if (insuranceStartDate.equals("")) {
            dpDialog = new DatePickerDialog(getActivity(),
                    3, startDateListener, CYEAR, CMONTH, CDAY);
            Window window = dpDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // Otherwise the field's dd-MM-yyyy text is parsed, so the picker opens on the date
            // already shown.
            Date date = null;
            DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", DATE_LOCALE);
            try {
                date = sdf.parse(insuranceStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date);
            CYEAR = calendar.get(Calendar.YEAR);
            CMONTH = calendar.get(Calendar.MONTH);
            CDAY = calendar.get(Calendar.DAY_OF_MONTH);
            dpDialog = new DatePickerDialog(getActivity(),
                    3, startDateListener, CYEAR, CMONTH, CDAY);
            Window window = dpDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dpDialog.show();
    }

    /**
     * Same steps as pickStartDate, but for the end-date text and endDateListener.
     */
    private void pickEndDate() {
        insuranceEndDate = insuranceEndText.getText().toString();
        Calendar calendar = Calendar.getInstance();
        int CYEAR = calendar.get(Calendar.YEAR);
        int CMONTH = calendar.get(Calendar.MONTH);
        int CDAY = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpDialog;
        if (insuranceEndDate.equals("")) {
            dpDialog = new DatePickerDialog(getActivity(),
                    3, endDateListener, CYEAR, CMONTH, CDAY);
            Window window = dpDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            Date date = null;
            DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", DATE_LOCALE);
            try {
                date = sdf.parse(insuranceEndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date);
            CYEAR = calendar.get(Calendar.YEAR);
            CMONTH = calendar.get(Calendar.MONTH);
            CDAY = calendar.get(Calendar.DAY_OF_MONTH);
            dpDialog = new DatePickerDialog(getActivity(),
                    3, endDateListener, CYEAR, CMONTH, CDAY);
            Window window = dpDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dpDialog.show();
    }

    private void bindViews() {
        validText = rootView.findViewById(R.id.txt_valid);
        insuranceStartText = rootView.findViewById(R.id.txt_Insurance_date);
        insuranceEndText = rootView.findViewById(R.id.txt_Insurance_date_end);
        mapView = rootView.findViewById(R.id.show_map_accident);
        // A plain client and JavaScript are set up first; the client is replaced by
        // PictureCaptureClient after the map request below.
        mapView.setWebViewClient(new WebViewClient());
        mapView.getSettings().setJavaScriptEnabled(true);
        mapView.setWebChromeClient(new WebChromeClient());
        moreInfoLayout = rootView.findViewById(R.id.more_information_layout);
        doneButton = rootView.findViewById(R.id.fab_done);
        doneButton.setOnClickListener(this);
        moreInfoText = rootView.findViewById(R.id.more_info);
        moreInfoText.setOnClickListener(this);
        addPatientsText = rootView.findViewById(R.id.txt_add_patients);
        addPatientsText.setOnClickListener(this);
        imageLayout = rootView.findViewById(R.id.imageLy);
        accidentImageView = rootView.findViewById(R.id.accedentImg);
        removeImageView = rootView.findViewById(R.id.remove_image);
        removeImageView.setOnClickListener(this);
        uploadImageText = rootView.findViewById(R.id.upload_image);
        uploadImageText.setOnClickListener(this);
        insuranceStartText.setOnClickListener(this);
        // The picker callbacks rebuild a calendar from the chosen year, month and day and write it
        // back to the matching text.
        startDateListener = (datePicker, year, month, day) -> showStartDate(new GregorianCalendar(year, month, day));
        insuranceEndText.setOnClickListener(this);
        endDateListener = (datePicker, year, month, day) -> showEndDate(new GregorianCalendar(year, month, day));
        incidentTypeSpinner = rootView.findViewById(R.id.inc_type);
        incidentTypeSpinner.setOnItemSelectedListener(this);
        errorText = rootView.findViewById(R.id.txt_error);
        // When no LocationService instance exists, the location error text stays visible.
        if (LocationService.getInstance() == null) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
        waitView = rootView.findViewById(R.id.wait);
        waitView.setVisibility(View.GONE);
        driverNameEdit = rootView.findViewById(R.id.driver_name);
        vehicleOwnerEdit = rootView.findViewById(R.id.vehicle_owner);
        chassisEdit = rootView.findViewById(R.id.txt_chassis);
        plateNumberEdit = rootView.findViewById(R.id.txt_plat_num);
        nameEdit = rootView.findViewById(R.id.txt_name);
        carTypeEdit = rootView.findViewById(R.id.car_type);
        insuranceSideEdit = rootView.findViewById(R.id.insurance_side);
        carNumberEdit = rootView.findViewById(R.id.car_number);
        // A missing key yields an empty string for the user name or the password.
        prefs = DeviceUtils.getEncryptedPreferences(getContext());
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        // Needs every field lookup above to be done, since it clears and locks those views.
        setFormEnabled(false);

        if (getArguments() != null) {
            // The "search" flag from the arguments is passed on to ActivitySearch, which opens at
            // once.
            openSearch(getArguments().getBoolean("search", false));
        }
        String mapUrl = AppUtils.getBaseUrl(getContext()) +
                "" + "/personal.php";
        Location location = getLastLocation();
        // The map page is requested only when online and a location is known. The form body looks
        // like "USER=a+b&PASS=...&page=map_accident&lat=<lat>&lon=<lon>".
        if (DeviceUtils.isOnline(getContext()) && location!=null) {
            String mapBody = "USER=" + formEncode(userName)
                    + "&PASS=" + formEncode(password) + "&page=map_accident&lat="
                    + location.getLatitude() + "&lon=" + location.getLongitude();
            mapView.postUrl(mapUrl, mapBody.getBytes(StandardCharsets.UTF_8));
        }
        mapView.setWebViewClient(new PictureCaptureClient(this));
        thirdSideRecycler = rootView.findViewById(R.id.mthirdSide);
        patientsRecycler = rootView.findViewById(R.id.recy_patients);
        thirdSideAdapter = new ThirdSideAdapter(getContext(), R.layout.custom_third_side_info, getActivity());
        thirdSideRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        thirdSideRecycler.setItemAnimator(new DefaultItemAnimator());
        thirdSideRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        thirdSideRecycler.setHasFixedSize(true);
        thirdSideRecycler.setNestedScrollingEnabled(false);
        thirdSideRecycler.setAdapter(thirdSideAdapter);
        // Both lists start empty. Rows are added by the more_info and add-patients clicks.
        thirdSideAdapter.clearSides();
        patientsAdapter = new HospitalEntryAdapter(getContext(), R.layout.custom_patints, getActivity());
        patientsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        patientsRecycler.setItemAnimator(new DefaultItemAnimator());
        patientsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        patientsRecycler.setHasFixedSize(true);
        patientsRecycler.setNestedScrollingEnabled(false);
        patientsRecycler.setAdapter(patientsAdapter);
        patientsAdapter.clearEntries();

    }


    /**
     * Code 10 returns a policy from ActivitySearch; code 11 returns a drawn image path, where "0"
     * means none. Any other result, including a cancelled search, locks and clears the form; a
     * drawing that returns no data leaves the form as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && data != null) {
            Bundle bundle = data.getExtras();
            Log.d("SearchResults ", "onActivityResult: " + bundle.getBoolean("search"));
            String stringName = bundle.getString("itemString");
            Gson gson = new Gson();
            // PlaceTypeToken supplies the PolicyInfo type that Gson parses the "itemString" JSON
            // into.
            TypeToken<PolicyInfo> placeType = new PlaceTypeToken(this);
            savedInfo = gson.fromJson(stringName,
                    placeType.getType());
            incidentTypeName = savedInfo.getInsuranceType();
            // A search gives only the type name, so the id is set to the placeholder "0".
            incidentTypeId = "0";
            setDefaultIncidentType(incidentTypeName);
            applySavedData();
            Log.d("CarAccident", "onActivityResult: " + requestCode);
        } else if (requestCode == 11 && data != null) {
            String path = data.getExtras().getString("image_path");
            if (!path.equals("0")) {
                imagePath = path;
                imageLayout.setVisibility(View.VISIBLE);
                // The image view is updated only for a non-empty path.
                if (!TextUtils.isEmpty(imagePath)) {
                    accidentImageView.setImageURI(Uri.parse(imagePath));
                }
            }
        } else if (requestCode != 11) {
            // Covers a cancelled or data-less search: the form is locked and cleared.
            setFormEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu appears only because onCreate calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.search_item_icon, menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setMenuVisibility(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The toolbar search opens ActivitySearch with the flag false.
            openSearch(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void openSearch(boolean argument) {
        Log.d("CarAccident", "openSearch: " + argument);
        Intent in1 = new Intent(getContext(), ActivitySearch.class);
        in1.putExtra("search", argument);
        // Request code 10 routes the result to the policy branch of onActivityResult.
        startActivityForResult(in1, 10);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_info) {
            // Adds a blank third-side row; its content is read back through getFilledSides when
            // saving.
            CarInfo carInfo = new CarInfo("", "", "", "");
            thirdSideAdapter.addSide(carInfo);
        } else if (v.getId() == R.id.txt_add_patients) {
            AccidentPatient patient = new AccidentPatient("",
                    "0", "", "", "");
            patientsAdapter.addEntry(patient);

        } else if (v.getId() == R.id.txt_Insurance_date) {
            pickStartDate();
        } else if (v.getId() == R.id.txt_Insurance_date_end) {
            pickEndDate();
        } else if (v.getId() == R.id.fab_done) {
            // Saving is blocked only when a searched policy has a validity text without "1". With
            // no search yet (savedInfo null), the check passes.
            if (savedInfo != null && savedInfo.getValidPolicy() != null
                    && !savedInfo.getValidPolicy().contains("1")) {
                AppUtils.showToast(getContext(), getActivity(), getString(R.string.warning_insurance_invalid));
                Log.d("CarAccident", "onClick: Save Data Invalid ");
                return;
            }

            saveAccident();

        } else if (v.getId() == R.id.upload_image) {
            Intent intent = new Intent(getContext(), DrawMainActivity.class);
            // Request code 11 routes the returned path to the image branch of onActivityResult.
            startActivityForResult(intent, 11);
        } else if (v.getId() == R.id.remove_image) {
            // Clearing the path keeps the image out of the next upload; the layout is hidden, and
            // the image view itself is left as it is.
            imagePath = "";
            imageLayout.setVisibility(View.GONE);
        }

    }
}
