package com.tortenia.ruba_pits.pitslocation.ui.customers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ClientInfo;
import com.tortenia.ruba_pits.pitslocation.api.EncodedStringRequest;
import com.tortenia.ruba_pits.pitslocation.api.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The user's customers (page "get_customers"); a customer opens AddEditCustomersActivity to edit
 * it, the add button opens it empty. The list is reloaded whenever the screen shows again.
 */
public class CustomersActivity extends AppCompatActivity {
    private ListView customersList;
    private ProgressBar loadingProgress;
    private ArrayList<ClientInfo> customers = new ArrayList<>();
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        prefs = DeviceUtils.getEncryptedPreferences(this);
        customersList = findViewById(R.id.list_customers);
        loadingProgress = findViewById(R.id.progress_bar);
        Button addButton = findViewById(R.id.btn_add_customer);
        addButton.setOnClickListener(view -> startActivity(new Intent(this, AddEditCustomersActivity.class)));
        customersList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, AddEditCustomersActivity.class);
            intent.putExtra("client_details", customers.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCustomers();
    }

    private void loadCustomers() {
        loadingProgress.setVisibility(View.VISIBLE);
        EncodedStringRequest request = new EncodedStringRequest(1, AppUtils.getBaseUrl(this) + "/personal.php", response -> {
            loadingProgress.setVisibility(View.GONE);
            try {
                customers = new Gson().fromJson(new JSONObject(response).getJSONArray("customers").toString(),
                        new TypeToken<ArrayList<ClientInfo>>() { }.getType());
            } catch (Exception e) {
                customers = new ArrayList<>();
                AppUtils.showToast(this, this, getResources().getString(R.string.strError));
            }
            ArrayList<String> names = new ArrayList<>();
            for (ClientInfo customer : customers) {
                names.add(customer.getClientName());
            }
            customersList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        }, error -> {
            loadingProgress.setVisibility(View.GONE);
            AppUtils.showToast(this, this, getResources().getString(R.string.str17));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", prefs.getString("userName", ""));
                params.put("PASS", prefs.getString("password", ""));
                params.put("page", "get_customers");
                return params;
            }
        };
        RequestManager.getInstance(this).addToRequestQueue(request);
    }
}
