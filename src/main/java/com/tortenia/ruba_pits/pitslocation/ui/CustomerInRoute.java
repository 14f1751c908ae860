/*
 * Shows the geozone entries of one route. The route id and title come from the launching intent,
 * and the credentials come from encrypted preferences. loadRoute asks CustomerRouteApi for the
 * route and CustomerRouteCallback handles the reply. showRouteItems replaces the list's adapter
 * with a fresh RouteCustomerAdapter for the given data.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.CustomUI.RouteCustomerAdapter;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;
import com.tortenia.ruba_pits.pitslocation.api.CustomerRouteApi;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.util.ArrayList;

public class CustomerInRoute extends AppCompatActivity {

    private String userName, password, routeId;
    private RouteCustomerAdapter adapter;
    /**
     * Belongs to this instance. It holds the view that this screen's initData looked up.
     */
    private ListView listView;
    private SharedPreferences prefs;
    LinearLayout loadingLayout;

    void showRouteItems(ArrayList<GeozoneInfo> data) {

        adapter = new RouteCustomerAdapter(this, data);
        listView.setAdapter(adapter);

    }

    private void initData() {

        SharedPreferences EncryptSP= DeviceUtils.getEncryptedPreferences(this);
        prefs = EncryptSP;

        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");

        // Read once. A missing routeid extra leaves routeId null, and null is what gets passed to
        // the request.
        routeId = getIntent().getStringExtra("routeid");

        loadingLayout = findViewById(R.id.linlaHeaderProgress);
        listView = findViewById(R.id.list_geoz);

        loadRoute();

    }

    /**
     * When offline, nothing is requested and no message is shown, so the list stays empty. The
     * progress view is shown only when a request actually goes out.
     */
    private void loadRoute() {
        if (DeviceUtils.isOnline(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
            new CustomerRouteApi().fetchCustomerRoute(this, userName, password, routeId, new CustomerRouteCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleManager.getInstance(this).applyLocale();

        setContentView(R.layout.customer_in_route);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String lableName=getIntent().getStringExtra("routename");
       getSupportActionBar().setTitle(lableName);


        // initData looks up views and starts loading, so it must come after setContentView.
        initData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the home button is handled here, and it closes the screen. All other items go to
        // the default handling.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
