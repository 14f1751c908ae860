/*
 * Shows the trips recorded on one day that the user picks. The date text field in dd-MM-yyyy form
 * holds the selected day: the previous and next buttons move it by one day, and the date picker
 * sets it directly. Each change calls loadTrips. That method posts the stored credentials and the
 * day's start in seconds to a WebView map page, and asks PersonalSearchApi for the trip list,
 * which goes to TripLoadCallback. The map panel is hidden on every load and shown again by
 * showTrip. A static instance lets other code reach the live fragment; initViews sets it and
 * onDestroyView clears it.
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.api.PersonalSearchApi;
import com.tortenia.ruba_pits.pitslocation.listeners.TripReportAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TripsFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Points at the fragment whose views exist now; it stays null before initViews and after
     * onDestroyView.
     */
    public static TripsFragment instance = null;
    private View rootView;
    private TextView dateText,  messageText;
    ImageView nextButton, previousButton;
    ListView tripList;
    String userName,password;
    LinearLayout progressLayout;
    private SharedPreferences prefs;
    TripReportAdapter tripAdapter;
    LinearLayout noReportsLayout;
    SwipeRefreshLayout refreshLayout;
    private Locale locale = new Locale("en-US");
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private WebView mapView;
    /**
     * Set once in onCreateView, to the day the view was created.
     */
    private String today;
    LinearLayout mapLayout;
    /**
     * Overwritten from the text field each time the day is shifted or the picker opens.
     */
    private String selectedDate;
    private Button mapEndButton;

    public TripsFragment() {

    }

    /**
     * Writes the calendar's day into the text field and reloads, so the field becomes the new
     * selection before loadTrips reads it.
     */
    void setDate(Calendar calendar) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        this.nextButton.setEnabled(true);
        // The text field is the only store of the selected day: shiftDate, showDatePicker and
        // getDateSeconds all parse it back.
        this.dateText.setText(dateFormat.format(calendar.getTime()));
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        myFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date startDate = null;
        try {
            startDate = myFormat.parse(this.dateText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        loadTrips();
    }
    /**
     * Moves the selected day by numOfDays, which is -1 for the previous button and 1 for the next
     * button.
     */
    private void shiftDate(int numOfDays) {
        selectedDate = this.dateText.getText().toString();
        Calendar c = Calendar.getInstance(); // this takes current date
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",locale);
        Date myDate = null;
        try {
            myDate = dateFormat.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The parsed day replaces the current time. Adding to DAY_OF_MONTH rolls over month and
        // year, so adding 1 to 31-01-1970 gives 01-02-1970.
        c.setTime(myDate);
        c.add(Calendar.DAY_OF_MONTH, numOfDays);
        setDate(c);
    }

    public static TripsFragment getCurrent() {
        return instance;
    }
    /**
     * Opens a picker set to the day in the text field, or to today's date when the text is empty.
     * The chosen day goes to dateSetListener.
     */
    private void showDatePicker() {
        selectedDate = this.dateText.getText().toString();
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = null;
        if (selectedDate == "") {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT,
                    dateSetListener, year, month, day);

            Window window = dialog.getWindow();
            // A transparent window background lets only the picker's own themed panel show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
            Date myDate = null;
            try {
                myDate = dateFormat.parse(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(myDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT,
                    dateSetListener, year, month, day);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        dialog.show();
    }
    /**
     * Only hides the panel; the WebView keeps its loaded page for the next showTrip.
     */
    private void hideMap() {
        mapLayout.setVisibility(View.GONE);
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it. It also registers
     * this fragment as the current instance.
     */
    private void initViews() {
        TripsFragment.instance = this;

        // Both are empty when nothing has been stored. loadTrips sends them in both of its
        // requests.
        this.prefs = DeviceUtils.getEncryptedPreferences(getContext());
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");

        this.dateText = rootView.findViewById(R.id.txt_date);
        this.messageText = rootView.findViewById(R.id.message_txt);
        this.nextButton = rootView.findViewById(R.id.butt_next);
        this.previousButton = rootView.findViewById(R.id.butt_previous);
        this.noReportsLayout = rootView.findViewById(R.id.no_reports);
        this.tripList = rootView.findViewById(R.id.list_of_visit);
        this.refreshLayout = rootView.findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        this.progressLayout = rootView.findViewById(R.id.linlaHeaderProgress);
        // These listener objects receive this fragment so they can call back into it.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        dateSetListener = new DateSetListener(this);
        mapView = rootView.findViewById(R.id.show_map);
        // JavaScript is enabled so that showTrip's javascript: URL can run select_trip in the map
        // page.
        this.mapView.setWebViewClient(new WebViewClient());
        this.mapView.getSettings().setJavaScriptEnabled(true);
        this.mapView.setWebChromeClient(new WebChromeClient());
        this.mapView.setOnClickListener(this);
        this.mapLayout = rootView.findViewById(R.id.layoutmap);
        mapEndButton = rootView.findViewById(R.id.map_end);
        mapEndButton.setOnClickListener(TripsFragment.this);



    }

    /**
     * Gives the GMT midnight that starts the selected day as Unix seconds. For example,
     * "01-01-1970" gives 0 and "02-01-1970" gives 86400.
     */
    private String getDateSeconds() {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        myFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date startDate = null;
        try {
            startDate = myFormat.parse(this.dateText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division of milliseconds by 1000 gives whole seconds.
        return String.valueOf(startDate.getTime() / 1000L);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews has to find dateText before today is written into it, and loadTrips needs that
        // text, so these steps run in this order.
        rootView = inflater.inflate(R.layout.fragment_my__visit, container, false);

        initViews();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        today = dateFormat.format(new Date());
        this.dateText.setText(today);
        this.dateText.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        loadTrips();

        return rootView;
    }

    /**
     * Shows the map panel and selects one trip in the page that loadTrips posted. The id is placed
     * between single quotes as the argument to select_trip.
     */
    public void showTrip(String id) {
        this.mapLayout.setVisibility(View.VISIBLE);

        mapView.loadUrl("javascript:select_trip('" + id + "')");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clears the shared reference only if it still points here, so a newer fragment that has
        // already registered is kept.
        if (TripsFragment.instance == this) {
            TripsFragment.instance = null;
        }
        super.onDestroyView();
    }

    /**
     * Clicks are routed by view id to the date picker, a one-day shift back or forward, or closing
     * the map.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_date) {
            showDatePicker();
        } else if (v.getId() == R.id.butt_previous) {
            shiftDate(-1);
        } else if (v.getId() == R.id.butt_next) {
            shiftDate(1);
        }
        else if (v.getId() == R.id.map_end) {
            hideMap();
        }
    }

    /**
     * Sends two requests for the same day: one loads the map page into the WebView, and one
     * fetches the trip list for the adapter callback.
     */
    public void loadTrips() {
        if (DeviceUtils.isOnline(getContext())) {
            String baseUrl = AppUtils.getBaseUrl(getContext());
            // A form-encoded body. Each value is URL-encoded so that characters such as & or = in
            // the password cannot split the fields.
            String postData = "USER=" + encodeParam(userName) + "&PASS=" + encodeParam(password) + "&page=trip_map&Time=" + encodeParam(getDateSeconds());
            mapView.postUrl(baseUrl + "/personal.php", postData.getBytes());
            // Hides any map left from the last day and shows the progress layout while the list
            // request runs.
            hideMap();
            progressLayout.setVisibility(View.VISIBLE);
            PersonalSearchApi api = new PersonalSearchApi();
            // getDateSeconds is computed again here; it returns the same value because the text
            // field has not changed.
            api.searchPersonal(getContext(), userName, password, getDateSeconds(), new TripLoadCallback(TripsFragment.this));
        } else {
            // When offline, only a toast is shown: neither request is made and the current list
            // stays.
            AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str17));
        }
    }

    /**
     * UTF-8 is always available in Java, so the catch branch, which returns the raw value, is
     * never reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
