/*
 * Map screen that loads a server-rendered map page into a WebView by posting the user name and
 * password saved in encrypted preferences to the base URL's personal.php. onCreate turns on the
 * options menu. onCreateView then inflates the layout, creates the timer, loads preferences,
 * applies the saved language, binds the views and starts the first load. A progress overlay stays
 * up until hideLoading is called, and other code can reach it through the static instance. The
 * menu offers refresh, adding a geofence or zone, and a customers entry that is shown for only one
 * server.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Add_Location.Place;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.MapWebViewClient;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ui.customers.AddZonesActivity;
import com.tortenia.ruba_pits.pitslocation.ui.customers.CustomersActivity;

import java.util.Locale;
import java.util.Timer;

public class MapFragment extends Fragment implements View.OnClickListener {

    private SharedPreferences prefs;

    private Locale locale;

    private Timer timer;
    //layout for progress bar
    private LinearLayout progressLayout;
    //text view for loading
    private TextView loadingText;
    //web view for showing map
    private WebView webView;
    //view
    private View rootView;
    /**
     * Refresh reloads the map only while this is "on"; loadMap sets it to "on" whenever the device
     * is online.
     */
    private String mapState = "on";
    //instance
    private static MapFragment instance;

    public static MapFragment getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {

    }

    //inti web view
    public void initWebView() {

        webView = rootView.findViewById(R.id.maps);
        loadingText = rootView.findViewById(R.id.txt_loading);
        webView.setWebViewClient(new MapWebViewClient(getActivity()));
        webView.getSettings().setJavaScriptEnabled(true);

        progressLayout = rootView.findViewById(R.id.linlaHeaderProgress);
        progressLayout.setVisibility(View.VISIBLE);
        instance = this;

    }

    /**
     * Callable only after initWebView has bound the overlay and the loading text, since before
     * that both fields are still null.
     */
    public void hideLoading() {
        progressLayout.setVisibility(View.GONE);
        loadingText.setText("");
    }

    /**
     * Opens the place editor with typeGeof passed under type_geof and the request marked as new.
     */
    private void openPlaceEditor(String typeGeof) {

        Intent intent = new Intent(getContext(), Place.class);
        intent.putExtra("type_geof", typeGeof);
        intent.putExtra("updateOrNew", "new");
        startActivity(intent);
    }

    private void openAddZones() {
        Intent intent = new Intent(getContext(), AddZonesActivity.class);
        startActivity(intent);
    }

    private void openCustomers() {
        Intent intent = new Intent(getContext(), CustomersActivity.class);
        startActivity(intent);
    }

    private void loadMap() {
        webView.setVisibility(View.VISIBLE);

        String _user = prefs.getString("userName", "");
        String _pass = prefs.getString("password", "");

        // Offline, nothing is loaded: the overlay is hidden and the str17 resource text is shown
        // instead.
        if (DeviceUtils.isOnline(getContext())) {
            mapState = "on";
            //Show progress
            progressLayout.setVisibility(View.VISIBLE);
            // The map page is then requested by POST; Uri.encode percent-encodes each value so
            // characters such as & or = cannot split the form body, for example a password a&b is
            // sent as a%26b.
            webView.setVisibility(View.VISIBLE);
            // Load map
            String apiUrl = AppUtils.getBaseUrl(getContext());

            // The credentials go in the POST body, so they never appear in the URL.
            webView.postUrl(apiUrl + "/personal.php", ("USER=" + Uri.encode(_user) + "&PASS=" + Uri.encode(_pass) + "&page=map").getBytes());
        } else {
            // getResources throws when the fragment is not attached to a context; the exception is
            // dropped and the screen is left as it is.
            try {
                progressLayout.setVisibility(View.GONE);
                loadingText.setText(getResources().getString(R.string.str17));

            } catch (Exception e) {

            }
        }
    }

    /**
     * Cancelling the timer discards any scheduled tasks and ends its thread; the timer itself is
     * created in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // finish timer
        timer.cancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.map, container, false);
        // The timer is kept when the view is rebuilt while the fragment lives, so each fragment
        // has one timer thread.
        if (timer == null)
            timer = new Timer();
        prefs =
                DeviceUtils.getEncryptedPreferences(getContext());

        // SettingsFragment stores "0" for Arabic; any value containing 0 selects Arabic, and
        // anything else, including an empty value, selects US English.
        String langPref = prefs.getString("language", "");

        if (langPref != null && langPref.contains("0"))
            locale = new Locale("ar");
        else
            locale = new Locale("en", "US");

        // Both the default locale and the app resources are switched, so strings read after this,
        // such as the offline message in loadMap, come in the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        Context context = getContext();
        if (context != null)
            context.getResources().updateConfiguration(config, null);

        initWebView();
        // Load map
        loadMap();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // The item at index 1 is shown only when the saved base URL contains mportal21, which
        // relies on the item order in the menu resource.
        String urlBase = prefs.getString("BASE_URL", "");
        if (urlBase.contains("mportal21")) {
            Log.d("ShowMap", "onCreateOptionsMenu: visible customers");
            menu.getItem(1).setVisible(true);
        } else {
            menu.getItem(1).setVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.refresh) {
            if (mapState.equals("on"))
                loadMap();
            return true;
        } else if (id == R.id.geofadd) {
            String urlBase = prefs.getString("BASE_URL", "");
            if (urlBase.contains("mportal21")) {
                openAddZones();
            } else {
                openPlaceEditor("geof");
            }
            return true;
        } else if (id == R.id.ic_customers) {
            openCustomers();
        }

        return super.onOptionsItemSelected(item);
    }
}
