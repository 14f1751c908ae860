package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.api.EncodedStringRequest;
import com.tortenia.ruba_pits.pitslocation.api.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The items ordered for one place (extras "geof_id", "geof_name"), page "order_history": the lines
 * (quantity SelecstQ, price SelecstP, names AName/EName) of its confirmed carts.
 */
public class ActivityOrderHistory extends AppCompatActivity {
    private ListView orderList;
    private LinearLayout progressLayout;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        prefs = DeviceUtils.getEncryptedPreferences(this);
        ((TextView) findViewById(R.id.txt_name)).setText(getIntent().getStringExtra("geof_name"));
        orderList = findViewById(R.id.list_order);
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        loadOrders(getIntent().getStringExtra("geof_id"));
    }

    private void loadOrders(final String customerId) {
        progressLayout.setVisibility(View.VISIBLE);
        EncodedStringRequest request = new EncodedStringRequest(1, AppUtils.getBaseUrl(this) + "/personal.php", response -> {
            progressLayout.setVisibility(View.GONE);
            ArrayList<OrderItem> items = new ArrayList<>();
            try {
                JSONArray lines = new JSONObject(response).getJSONArray("order_history");
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    items.add(new OrderItem(line.optString("SelecstQ"), line.optString("SelecstP"),
                            line.optString("AName"), line.optString("EName")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str17));
            }
            orderList.setAdapter(new OrderItemAdapter(this, items, this));
        }, error -> {
            progressLayout.setVisibility(View.GONE);
            AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str17));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", prefs.getString("userName", ""));
                params.put("PASS", prefs.getString("password", ""));
                params.put("page", "order_history");
                params.put("customer_id", customerId == null ? "" : customerId);
                return params;
            }
        };
        RequestManager.getInstance(this).addToRequestQueue(request);
    }
}
