/*
 * Shows the orders for one day as a list and lets the user step through days or pick one.
 * onCreateView inflates the layout, and initViews wires the date label, previous and next buttons
 * and pull-to-refresh, puts today in the label and calls loadOrders. Button taps go through
 * shiftDate into applyDate, which rewrites the label and reloads. loadOrders turns the label text
 * into epoch seconds and starts an OrderLoadTask, whose results come back through onCartsLoaded
 * into a CartAdapter. The label text is the shared state each step reads, and because dateText is
 * static, getDateSeconds reads the label of whichever instance last ran initViews.
 */
package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartAdapter;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartLoadCallback;
import com.tortenia.ruba_pits.pitslocation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SalesFragment extends Fragment implements View.OnClickListener, CartLoadCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    private View progressView;

    private View rootView;


    /**
     * Static, so it outlives any single fragment instance and is what the static getDateSeconds
     * reads.
     */
    private static TextView dateText;
    private ImageView previousButton, nextButton;

    private SimpleDateFormat dateFormat;

    private  String dateString;

    /**
     * Holds the last label text in dd-MM-yyyy form; set by initViews and applyDate.
     */
    private static String selectedDate;

    private static Locale locale = new Locale("en-US");

    private DatePickerDialog.OnDateSetListener dateSetListener;

    private SharedPreferences preferences;

    private OrderLoadTask ordersTask;
    SwipeRefreshLayout swipeRefresh;

    private ListView listView;
    private String userName, password;

    private CartAdapter cartAdapter;

    /**
     * Writes the calendar's day into the label and selectedDate as dd-MM-yyyy, using the device
     * time zone just as shiftDate does when parsing. It re-enables the next button and ends by
     * reloading orders for the new day.
     */
    void applyDate(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);

        nextButton.setEnabled(true);

        dateText.setText(dateFormat.format(calendar.getTime()));
        selectedDate = dateFormat.format(calendar.getTime());

        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            dateFormat.parse(dateText.getText().toString());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        loadOrders();
    }

    /**
     * A null list leaves the current adapter and its rows in place. Otherwise a fresh CartAdapter
     * in "show" mode replaces the old one.
     */
    private void showItems(ArrayList<CartItem> orders) {
        if (orders != null) {
            cartAdapter = new CartAdapter(getContext(), orders, "show");
            listView.setAdapter(cartAdapter);
        }

    }

    /**
     * Moves the label's day by numOfDays. The Calendar rolls over month and year ends, so 31-12-2023
     * plus 1 gives 01-01-2024. If the label can't be parsed, date stays null and setTime throws.
     */
    private void shiftDate(int numOfDays) {
        dateString = dateText.getText().toString();
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy", locale);
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        calendar.add(Calendar.DATE, numOfDays);
        applyDate(calendar);
    }

    /**
     * Opens the picker on the label's date, or on today if the label is empty. Calendar.MONTH is
     * zero-based like the month DatePickerDialog takes, so March passes through as 2 unchanged.
     * The chosen date goes to dateSetListener.
     */
    private void showDatePicker() {

        dateString = dateText.getText().toString();

       Calendar calendar = Calendar.getInstance();

        if (dateString.equals("")) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day);
            // Clears the dialog window's background so only the holo picker itself is drawn.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
            Date date = null;
            try {
                date = simpleDateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day);
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
        }
    }

    /**
     * Must run after rootView is inflated, since every findViewById goes through it. Credentials
     * default to empty strings when none are stored and are handed as-is to each OrderLoadTask.
     */
    private void initViews() {
        preferences = DeviceUtils.getEncryptedPreferences(getContext());
        userName = preferences.getString("userName", "");
        password = preferences.getString("password", "");

        progressView = rootView.findViewById(R.id.wait);
        // Hidden first; the loadOrders call at the end shows it again if a load starts.
        setProgressVisible(View.GONE);

        dateText = rootView.findViewById(R.id.txt_date);

        dateText.setOnClickListener(this);

        nextButton = rootView.findViewById(R.id.butt_next);

        previousButton = rootView.findViewById(R.id.butt_previous);

        nextButton.setOnClickListener(this);

        previousButton.setOnClickListener(this);

        swipeRefresh = rootView.findViewById(R.id.refreshreport2);

        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        listView = rootView.findViewById(R.id.mylist_cart);

        dateSetListener=new DateSetListener(this);
         dateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        // Starts on today in the device time zone; this label text is what getDateSeconds later
        // converts.
        selectedDate = dateFormat.format(new Date());
        dateText.setText(selectedDate);
        loadOrders();
    }

    /**
     * The local selectedDate holds epoch seconds, not the dd-MM-yyyy text of the field with the
     * same name. Only when online does it start the task on the thread-pool executor, so it can
     * run beside other AsyncTasks, and show the progress view. Offline it shows the str17 message
     * and loads nothing.
     */
    final void loadOrders() {
        String selectedDate = getDateSeconds();
        if (DeviceUtils.isOnline(getContext())) {
            ordersTask = new OrderLoadTask(userName, password, this, getContext(), selectedDate);
            ordersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            setProgressVisible(View.VISIBLE);
        } else {
            AppUtils.showMessage(getContext(), getActivity(), getResources().getString(R.string.str17));
        }

    }

    /**
     * Parses the label as midnight GMT and returns whole seconds as a string. For example,
     * 02-01-1970 parses to 86400000 ms, giving "86400". A label that fails to parse leaves d null
     * and yields "0".
     */
    private static String getDateSeconds() {
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy", locale);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date d = null;
        try {
            d = sdf.parse(dateText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        catch (Exception e){

        }
        return String.valueOf(d != null ? d.getTime() / 1000L : 0L);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_slaes, container, false);

        initViews();

        return rootView;
    }

    /**
     * Callback from the load task. It hides the progress view first, even for a null list, so the
     * indicator never stays up after a callback.
     */
    @Override
    public void onCartsLoaded(ArrayList<CartItem> Orders) {
        setProgressVisible(View.GONE);
        if (Orders != null) {
            showItems(Orders);
        }
    }


    /**
     * Replays the up_from_bottom animation for 100 ms before setting visibility. An exception
     * anywhere in the block also skips the setVisibility call, leaving visibility unchanged.
     */
    public void setProgressVisible(int visible) {
        try {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.up_from_bottom);
            animation.setDuration(100);
            progressView.startAnimation(animation);
            progressView.setVisibility(visible);
        } catch (Exception ignored) {}
    }
    /**
     * A tap on the label opens the picker. The arrows move the day by one in either direction
     * through shiftDate, which reloads through applyDate.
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

    }

}
