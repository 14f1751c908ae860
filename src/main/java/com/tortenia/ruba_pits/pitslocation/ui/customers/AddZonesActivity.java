package com.tortenia.ruba_pits.pitslocation.ui.customers;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.api.EncodedStringRequest;
import com.tortenia.ruba_pits.pitslocation.api.RequestManager;
import com.tortenia.ruba_pits.pitslocation.model.request.AddZoneRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a zone at the current position (page "add_zone", the AddZoneRequest fields under their own
 * names). Like a customer, it needs the location service with tracking on; "1" means saved.
 */
public class AddZonesActivity extends AppCompatActivity {
    private EditText zoneNameField, descriptionField;
    private Button sendButton;
    private ProgressBar sendProgress;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zones);
        prefs = DeviceUtils.getEncryptedPreferences(this);
        zoneNameField = findViewById(R.id.et_zone_name);
        descriptionField = findViewById(R.id.et_description);
        sendProgress = findViewById(R.id.send_data_progress);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(view -> sendZone());
    }

    private void sendZone() {
        if (zoneNameField.getText().toString().trim().equals("")) {
            zoneNameField.setError(getResources().getString(R.string.str15));
            return;
        }
        LocationService service = LocationService.getInstance();
        Location location = service != null ? service.getLocation() : null;
        if (location == null || !prefs.getString("track", "").equals("1")) {
            AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str1));
            return;
        }
        final AddZoneRequest zone = new AddZoneRequest();
        zone.setZoneName(zoneNameField.getText().toString().trim());
        zone.setDescription(descriptionField.getText().toString().trim());
        zone.setLatitude(String.valueOf(location.getLatitude()));
        zone.setLongitude(String.valueOf(location.getLongitude()));
        sendProgress.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        EncodedStringRequest request = new EncodedStringRequest(1, AppUtils.getBaseUrl(this) + "/personal.php", response -> {
            sendProgress.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            if (response.trim().equals("1")) {
                AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str8));
                finish();
            } else {
                AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str9));
            }
        }, error -> {
            sendProgress.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str9));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", prefs.getString("userName", ""));
                params.put("PASS", prefs.getString("password", ""));
                params.put("page", "add_zone");
                for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(zone).getAsJsonObject().entrySet()) {
                    params.put(field.getKey(), field.getValue().getAsString());
                }
                return params;
            }
        };
        RequestManager.getInstance(this).addToRequestQueue(request);
    }
}
