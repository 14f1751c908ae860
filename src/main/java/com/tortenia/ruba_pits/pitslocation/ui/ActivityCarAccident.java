/*
 * Shows one accident report, fetched from the server by the accidentId intent extra, and lets the
 * report's owner change part of it. It opens read-only. The edit menu action unlocks some of the
 * fields and shows the done button. Saving copies the field text back into accidentRecord and
 * sends it as a one-element JSON list with the function "update_accident". Deleting a third-party
 * or patient row goes through a confirm dialog and then sends "delete_third_party" or
 * "delete_patient" with the row position. Each request passes the userName and password from the
 * encrypted preferences and shows progressView first.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import com.github.clans.fab.FloatingActionButton;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.AccidentList.HospitalEntryAdapter;
import com.tortenia.ruba_pits.pitslocation.AccidentList.ThirdSideAdapter;
import com.tortenia.ruba_pits.pitslocation.AccidentList.TypeAdapter;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentPatient;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;
import com.tortenia.ruba_pits.pitslocation.accident.CarInfo;
import com.tortenia.ruba_pits.pitslocation.accident.IncidentType;
import com.tortenia.ruba_pits.pitslocation.api.AccidentEditApi;
import com.tortenia.ruba_pits.pitslocation.api.AccidentValueApi;
import com.tortenia.ruba_pits.pitslocation.util.ConfirmDialogs;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityCarAccident extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    private TextView insuranceStartText,insuranceEndText, addPatientsText, moreInfoText, uploadImageText;
    private EditText driverNameInput, ownerInput, chassisInput, plateNumberInput, carNumberInput, nameInput, carTypeInput, insuranceSideInput;

    private Spinner incidentTypeSpinner;

    /**
     * Saving and the edit action both do nothing while this is null.
     */
    AccidentReport accidentRecord;
    private TypeAdapter typeAdapter;
    /**
     * Read from the "userid" extra and compared with userName, so only the logged-in user who
     * matches can edit or save.
     */
    private String userId;
    String accidentId;
    private RecyclerView thirdPartyList, patientList;
    ThirdSideAdapter thirdPartyAdapter;
    HospitalEntryAdapter patientAdapter;

    private CardView addThirdPartyCard, addPatientCard;

    private SharedPreferences prefs;
    /**
     * Read from encrypted preferences in initViews and passed to every fetch and edit request;
     * both are "" when not stored.
     */
    private String userName, password;
    private FloatingActionButton doneButton;
    /**
     * Shown before each server request and hidden at first.
     */
    View progressView;

    private ImageView removeImageView;
    private LinearLayout imageLayout;
    private ImageView accidentImageView;
    /**
     * Stays false until the edit menu action; the add-patient and add-third-party links follow
     * this flag, not the setEditable argument.
     */
    private boolean editMode = false;


    @SuppressLint("SetTextI18n")
    private void initViews() {

        // The credentials must be read before loadAccident below, because the fetch sends them.
        prefs = DeviceUtils.getEncryptedPreferences(this);
        userName = (prefs.getString("userName", ""));
        password = (prefs.getString("password", ""));
        progressView = findViewById(R.id.wait);
        progressView.setVisibility(View.GONE);

        this.driverNameInput = findViewById(R.id.driver_name);
        // Every input starts disabled, so the screen opens read-only until the edit action.
        this.driverNameInput.setEnabled(false);
        this.ownerInput = findViewById(R.id.vehicle_owner);
        this.ownerInput.setEnabled(false);
        this.addPatientsText = findViewById(R.id.txt_add_patients);
        this.moreInfoText = findViewById(R.id.more_info);
        this.moreInfoText.setOnClickListener(this);
        this.addPatientsText.setOnClickListener(this);
        // editMode is still false here, so both add links start disabled.
        this.addPatientsText.setEnabled(this.editMode);
        this.moreInfoText.setEnabled(this.editMode);
        this.chassisInput = findViewById(R.id.txt_chassis);
        this.chassisInput.setEnabled(false);
        this.plateNumberInput = findViewById(R.id.txt_plat_num);
        this.plateNumberInput.setEnabled(false);
        this.incidentTypeSpinner = findViewById(R.id.inc_type);
        this.incidentTypeSpinner.setEnabled(false);
        this.insuranceStartText = findViewById(R.id.txt_Insurance_date);
        this.insuranceStartText.setEnabled(false);
        this.insuranceEndText = findViewById(R.id.txt_Insurance_date_end);
        this.insuranceEndText.setEnabled(false);
        this.nameInput = findViewById(R.id.txt_name);
        this.nameInput.setEnabled(false);
        this.carTypeInput = findViewById(R.id.car_type);
        this.carTypeInput.setEnabled(false);
        this.insuranceSideInput = findViewById(R.id.insurance_side);
        this.insuranceSideInput.setEnabled(false);
        this.carNumberInput = findViewById(R.id.car_number);
        this.carNumberInput.setEnabled(false);

        this.imageLayout = findViewById(R.id.imageLy);
        this.accidentImageView = findViewById(R.id.accedentImg);
        this.removeImageView = findViewById(R.id.remove_image);
        this.removeImageView.setVisibility(View.GONE);
        this.doneButton = findViewById(R.id.fab_done);
        // The done button stays hidden until setEditable shows it and attaches the click listener.
        this.doneButton.setVisibility(View.GONE);

        this.uploadImageText = findViewById(R.id.upload_image);
        this.uploadImageText.setText(R.string.attachment);


        // accidentId is kept in a field because every later edit request sends it with the
        // changes.
        this.userId = getIntent().getStringExtra("userid");
        accidentId = getIntent().getStringExtra("acc_id");
        // The fetch starts before the adapters below are built, so fillAccident null-checks both
        // adapters.
        loadAccident(accidentId);

        this.thirdPartyList = findViewById(R.id.mthirdSide);
        this.patientList = findViewById(R.id.recy_patients);

        this.addThirdPartyCard = findViewById(R.id.card_addt);
        this.addPatientCard = findViewById(R.id.card_addp);

        // The delete callback gets the row position and its CarInfo. After confirmation it sends
        // the side id with empty accidentData, and passes the position so the response callback
        // knows which row the request was for.
        this.thirdPartyAdapter = new ThirdSideAdapter(this, (position, carInfo) -> {
            Log.d("AccidentThirdParty", "declaration: " + carInfo.toString());

            ConfirmDialogs.showConfirmDialog(ActivityCarAccident.this,
                    getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.are_you_sure_you_want_to_delete_this_item), () -> {
                        sendAccidentRequest("", carInfo.getSideId(), "delete_third_party", position);
                    });
        });
        thirdPartyList.setLayoutManager(new LinearLayoutManager(this));
        thirdPartyList.setItemAnimator(new DefaultItemAnimator());
        thirdPartyList.setLayoutManager(new LinearLayoutManager(this));
        thirdPartyList.setHasFixedSize(true);
        thirdPartyList.setNestedScrollingEnabled(false);
        thirdPartyList.setAdapter(thirdPartyAdapter);
        // Starts the list empty until the fetched report fills it.
        thirdPartyAdapter.clearSides();


        this.patientAdapter = new HospitalEntryAdapter(this, R.layout.custom_patints, this, (position, accidentPatient) -> {
            Log.d("RemovePatient ", "onItemClickListener: " + accidentPatient.toString());
            // Same flow as third-party deletion, but it sends the patient id with
            // "delete_patient".
            ConfirmDialogs.showConfirmDialog(ActivityCarAccident.this,
                    getResources().getString(com.tortenia.ruba_pits.pitslocation.R.string.are_you_sure_you_want_to_delete_this_item), () -> {
                        sendAccidentRequest("", accidentPatient.getPatientsId(), "delete_patient", position);
                    });
        });
        patientList.setLayoutManager(new LinearLayoutManager(this));
        patientList.setItemAnimator(new DefaultItemAnimator());
        patientList.setLayoutManager(new LinearLayoutManager(this));
        patientList.setHasFixedSize(true);
        patientList.setNestedScrollingEnabled(false);
        patientList.setAdapter(patientAdapter);
        patientAdapter.clearEntries();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_done && this.accidentRecord != null && this.userId.equals(this.userName)) {
            saveAccident();
        }
        if (v.getId() == R.id.more_info) {
            // Adds a blank row with four empty strings for the user to fill. Save collects the
            // rows through getFilledSides.
            CarInfo newCarInfo = new CarInfo("", "", "", "");
            thirdPartyAdapter.addSide(newCarInfo);

            return;
        }
        if (v.getId() == R.id.txt_add_patients) {
            // Adds a blank patient row; its second value starts at "0".
            AccidentPatient newPatient = new AccidentPatient("", "0", "", "", "");
            patientAdapter.addEntry(newPatient);

            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before setContentView so the layout inflates with the chosen
        // language's resources.
        LocaleManager.getInstance(this).applyLocale();

        // Android needs window features requested before content is added, so this must come
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.setContentView(com.tortenia.ruba_pits.pitslocation.R.layout.accident_new2);

        this.initViews();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(com.tortenia.ruba_pits.pitslocation.R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes the screen. The edit action is consumed even when the user is not allowed to
        // edit, so nothing else handles it.
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                this.finish();
                return true;
            case com.tortenia.ruba_pits.pitslocation.R.id.action_edit:
                if (accidentRecord != null && userId.equals(userName)) {
                    editMode = true;
                    // The false argument, traced through setEditable, enables driver name, name,
                    // car type, insurance side and car number and both list adapters. It disables
                    // owner, chassis, plate number, incident type and the insurance dates.
                    setEditable(false);
                }
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on each return to the foreground so the configured language is set once
        // more.
        LocaleManager.getInstance(this).applyLocale();
        // show the up button and the screen title in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.tortenia.ruba_pits.pitslocation.R.string.acci_info);
    }

    /**
     * Splits the fields into two groups that always take opposite states: isOk goes to owner,
     * chassis, plate, incident type and the dates, and !isOk goes to the other text fields and the
     * adapters. It also makes the done button visible and clickable, so saving is only reachable
     * after this call.
     */
    private void setEditable(boolean isOk) {
        this.ownerInput.setEnabled(isOk);
        this.chassisInput.setEnabled(isOk);
        this.plateNumberInput.setEnabled(isOk);
        this.incidentTypeSpinner.setEnabled(isOk);
        this.insuranceStartText.setEnabled(isOk);
        this.insuranceEndText.setEnabled(isOk);
        this.driverNameInput.setEnabled(!isOk);
        this.nameInput.setEnabled(!isOk);
        this.carTypeInput.setEnabled(!isOk);
        this.insuranceSideInput.setEnabled(!isOk);
        this.carNumberInput.setEnabled(!isOk);

        this.doneButton.setVisibility(View.VISIBLE);
        this.doneButton.setOnClickListener(this);

        this.thirdPartyAdapter.setEditable(!isOk);
        this.patientAdapter.setEditable(!isOk);
        this.addPatientsText.setEnabled(this.editMode);
        this.moreInfoText.setEnabled(this.editMode);
        Log.d("AccidentCar ", "Enabled Values: " + !isOk);
    }

    private void loadAccident(String accidentId) {
        // Hidden again only by code outside this class; the result goes to CarAccidentCallback,
        // which holds this activity.
        progressView.setVisibility(View.VISIBLE);
        new AccidentValueApi().fetchAccidentValue(ActivityCarAccident.this, userName, password, accidentId, new CarAccidentCallback(ActivityCarAccident.this));
    }


    /**
     * The spinner gets a one-item list with id "0" whose label is the chassis type. It only
     * displays that value, since the spinner stays disabled.
     */
    private void setIncidentType(String chassisType) {
        List<IncidentType> incidentTypes = new ArrayList<>();
        incidentTypes.add(new IncidentType("0", chassisType));
        this.typeAdapter = new TypeAdapter(this, incidentTypes);
        incidentTypeSpinner.setAdapter(typeAdapter);
    }


    /**
     * Package-private entry point so other classes in this package can hand in a fetched report.
     */
    void populateAccident(AccidentReport accident) {
        fillAccident(accident);
    }

    /**
     * Copies the report into the inputs, rebuilds both lists and loads the image. It leaves the
     * editable state of the text fields unchanged but sets both adapters non-editable.
     */
    private void fillAccident(AccidentReport accident) {
        this.driverNameInput.setText(accident.getDriverName());
        this.ownerInput.setText(accident.getVehicleOwner());
        this.chassisInput.setText(accident.getChassis());
        this.plateNumberInput.setText(accident.getVehiclePlateNo());
        setIncidentType(accident.getChassisType());
        this.insuranceStartText.setText(accident.getInsuranceDate());
        this.insuranceEndText.setText(accident.getPolicyEndDate());
        this.nameInput.setText(accident.getSecondaryName());
        this.carTypeInput.setText(accident.getCarType());
        this.insuranceSideInput.setText(accident.getInsuranceSide());
        this.carNumberInput.setText(accident.getCarNumber());

        if (this.thirdPartyAdapter != null) {
            this.thirdPartyAdapter.clearSides();
            // Both value lists must be non-null; an empty list leaves the adapter empty.
            for (int i = 0; i < accident.getThirdSideValues().size(); i++) {
                this.thirdPartyAdapter.addSide(accident.getThirdSideValues().get(i));
            }
            this.thirdPartyAdapter.setEditable(false);
        }
        if (this.patientAdapter != null) {
            this.patientAdapter.clearEntries();
            for (int i = 0; i < accident.getPatientsValues().size(); i++) {
                this.patientAdapter.addEntry(accident.getPatientsValues().get(i));
            }
            this.patientAdapter.setEditable(false);
        }

        String imageName = accident.getImageName();
        // The image loads only when the name contains "jpg" or "png" anywhere. For example, with a
        // "url" preference of B and the name x.png, the request goes to B/x.png.
        if (imageName != null && !imageName.isEmpty() && (imageName.contains("jpg") || imageName.contains("png"))) {

            String imageUrl = prefs.getString("url", "") + "/" + imageName;
            Log.d("ImageUrl", "setValue: " + imageUrl);
            // The image area is shown before the download finishes; CarAccidentImageCallback
            // receives the load result.
            imageLayout.setVisibility(View.VISIBLE);
            Picasso mInstance = Picasso.with(ActivityCarAccident.this);
            com.squareup.picasso.RequestCreator creator = mInstance.load(imageUrl);
            // Picasso resizes to 250 px wide, and the 0 height keeps the aspect ratio.
            creator.resize(250, 0);
            creator.into(accidentImageView, new CarAccidentImageCallback(ActivityCarAccident.this));
        }
    }


    /**
     * function names the server action. AccidentActionCallback gets the function and position so
     * it can tell which request and row the response is for. accidentId always comes from the
     * intent.
     */
    private void sendAccidentRequest(String accidentData, String valueId, String function, final int position) {
        progressView.setVisibility(View.VISIBLE);
        new AccidentEditApi().editAccident(ActivityCarAccident.this, userName, password, accidentData, valueId, accidentId, function, new AccidentActionCallback(ActivityCarAccident.this, function, position)
        );
    }

    private void saveAccident() {
        // Copies only the five text fields that edit mode enables; owner, chassis, plate and the
        // dates keep the values from the fetched record.
        if (this.accidentRecord != null) {
            this.accidentRecord.setDriverName(driverNameInput.getText().toString());
            // Secondary name, insurance side and car number are sent as the fields hold them.
            this.accidentRecord.setSecondaryName(nameInput.getText().toString());
            this.accidentRecord.setCarType(carTypeInput.getText().toString());
            this.accidentRecord.setInsuranceSide(insuranceSideInput.getText().toString());
            this.accidentRecord.setCarNumber(carNumberInput.getText().toString());
            // The lists are replaced with the adapters' current rows, so rows added in edit mode
            // are sent with the update.
            this.accidentRecord.setThirdSideValues(thirdPartyAdapter.getFilledSides());
            this.accidentRecord.setPatientsValues(patientAdapter.getFilledEntries());
            ArrayList<AccidentReport> accidentReports = new ArrayList<>();
            // Wrapping the record in a one-element list makes the JSON an array such as [{...}],
            // not a single object.
            accidentReports.add(accidentRecord);
            Gson myGson = new Gson();
            String accidentData = myGson.toJson(accidentReports);
            Log.d("EditAccidentCar", "EditAccidentToServer: " + accidentData + " Accident ID: " + accidentId);
            // There is no single row here, so "0" is sent as the value id and 0 as the position.
            this.sendAccidentRequest(accidentData, "0", "update_accident", 0);
            return;
        }
    }
}
