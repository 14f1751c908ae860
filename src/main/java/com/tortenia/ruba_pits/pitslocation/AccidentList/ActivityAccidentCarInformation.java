/*
 * Shows the insurance and vehicle details fetched for a plate and chassis number, and lets the
 * user pick that vehicle for a new accident. onCreate applies the saved locale and builds the
 * screen. initViews reads the stored credentials and intent extras, binds the text views and calls
 * fetchCarInfo, which shows the wait view and starts CarInfoApi with a CarInfoCallback. That
 * callback stores the result in car and calls showCarInfo. The add-accident menu action hands car
 * to the running ActivitySearch and closes the screen, but only once car is loaded and its policy
 * counts as valid.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;
import com.tortenia.ruba_pits.pitslocation.api.CarInfoApi;
import com.tortenia.ruba_pits.pitslocation.ui.ActivitySearch;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

public class ActivityAccidentCarInformation extends AppCompatActivity {
    private TextView
            incidentTypeText,
            vehicleWeightText,
            vehicleOwnerText,
            chassisText,
            plateNumText,
            carTypeText,
            validText,
            totalAccidentText,
            insuranceDateText,
            insuranceDateEndText,
            branchNameText,
            registrationTypeText;

    private String  plateNumber;
    private SharedPreferences preferences;
    private String userName;
    private String password;
    private String chassisNo;

    /**
     * Package-visible so CarInfoCallback can hide it when a request ends.
     */
    View waitView;
    /**
     * Null until CarInfoCallback stores a successful response; addAccident does nothing while it
     * is null.
     */
    PolicyInfo car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the inflated layout's strings use it.
        LocaleManager.getInstance(this).applyLocale();
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.accident_car_info);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.car_info);
        initViews();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_accident_menu, menu);

        return true;
    }

    public void initViews(){
        preferences = DeviceUtils.getEncryptedPreferences(this);

        // Missing credentials fall back to empty strings and are sent as such.
        userName = preferences.getString("userName", "");
        password = preferences.getString("password", "");
        waitView = findViewById(R.id.wait);

        waitView.setVisibility(View.GONE);

        // getStringExtra gives null for an absent extra, and that null is passed on to the
        // request.
        plateNumber = getIntent().getStringExtra("plate_number");
        chassisNo = getIntent().getStringExtra("chassis_no");


        validText =  findViewById(R.id.txt_valid);
        totalAccidentText =  findViewById(R.id.txt_total_accident);
        vehicleOwnerText =  findViewById(R.id.vehicle_owner);
        chassisText =  findViewById(R.id.txt_chassis);
        plateNumText =  findViewById(R.id.txt_plat_num);
        carTypeText =  findViewById(R.id.txt_car_type);
        vehicleWeightText =  findViewById(R.id.txt_vehicle_weight);

        incidentTypeText = findViewById(R.id.inc_type);
        insuranceDateText =  findViewById(R.id.txt_Insurance_date);
        insuranceDateEndText =  findViewById(R.id.txt_Insurance_date_end);
        branchNameText =  findViewById(R.id.txt_branch_name);
        registrationTypeText =  findViewById(R.id.txt_registr_type);

        // Runs after every view is bound, because the callback writes into those views.
        fetchCarInfo(plateNumber, chassisNo);
    }

    void showCarInfo(PolicyInfo car) {
        vehicleOwnerText.setText(car.getInsuredName());
        chassisText.setText(car.getChassisNo());
        plateNumText.setText(car.getVehiclePlateNo());
        carTypeText.setText(car.getVehicleType());
        vehicleWeightText.setText(car.getVehicleWeight());
        incidentTypeText.setText(car.getInsuranceType());
        insuranceDateText.setText(car.getPolicyIssuedDate());
        insuranceDateEndText.setText(car.getPolicyEndDate());
        branchNameText.setText(car.getBranchName());
        registrationTypeText.setText(car.getRegistrationType());
        totalAccidentText.setText(car.getPrevClm());
        // A validity value containing "1" hides the txt_valid view and any other value shows it;
        // addAccident applies the same test.
        if(car.getValidPolicy().contains("1"))
            validText.setVisibility(View.GONE);
        else
            validText.setVisibility(View.VISIBLE);
    }

    private void fetchCarInfo(String plateNo, String chassisNo){
        waitView.setVisibility(View.VISIBLE);
        CarInfoApi api = new CarInfoApi();

        api.fetchCarInfo(this, userName, password, plateNo, chassisNo, new CarInfoCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add_accident:
                addAccident();
                return true;
            case android.R.id.home :
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void addAccident() {
        if (car == null) {
            return;
        }
        // A valid policy hands car to ActivitySearch when an instance exists and then closes this
        // screen. Otherwise a warning toast shows and the screen stays open.
        if(car.getValidPolicy().contains("1")){
           ActivitySearch activitySearch = ActivitySearch.getInstance();
           if (activitySearch != null) {
               activitySearch.setCarInfo(car);
           }
           finish();
        }else {
            AppUtils.showToast(this.getApplicationContext(), this, getString(R.string.warning_insurance_invalid));
            return;
        }



    }
}
