/*
 * Shows one day's reports in a list, with a date label, previous and next buttons, a date picker,
 * pull-to-refresh and a weekday task menu item. The day lives in the static dateText as dd-MM-yyyy
 * and is turned into GMT-midnight epoch seconds for queries. refreshReports runs on every resume
 * and date change. It first pushes pending replies and pending locations, then either posts to
 * personal.php through ReportTask or, offline, lists only the locally stored reports for that day.
 * The static instance, dateText and abAdapter let static callers reach the last created view, so
 * onCreateView must run before any of them.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.services.ResultCallback;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.network.UploadTask;
import com.tortenia.ruba_pits.pitslocation.NotiReplay.ActivityReplayNoti;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportAdapter;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.database.ReportDao;
import com.tortenia.ruba_pits.pitslocation.network.DayTasksTask;
import com.tortenia.ruba_pits.pitslocation.network.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.replies.ReplyListener;
import com.tortenia.ruba_pits.pitslocation.replies.SendRepliesTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends Fragment implements View.OnClickListener, ResponseCallback, ReplyListener, ResultCallback   {

    private String userName, password, dateString;
    /**
     * One locale shared by every dd-MM-yyyy formatter here, so parsing and formatting of the date
     * label stay consistent.
     */
    private static Locale locale = new Locale("en-US");

    private SharedPreferences prefs;

    private DatePickerDialog.OnDateSetListener dateListener;
    private SimpleDateFormat dateFormat;
    /**
     * Static so that the static getSelectedDateSeconds can read the label; it always refers to the
     * view from the latest onCreateView.
     */
    @SuppressLint("StaticFieldLeak")
    private static TextView dateText;
    private TextView messageText;
    private LinearLayout progressLayout;
    private ImageView nextButton, previousButton;
    /**
     * Latest ReportTask started by refreshReports; onStop cancels it if it is still running, while
     * earlier tasks are left alone.
     */
    private ReportTask currentTask = null;
    /**
     * Row index recorded by list item clicks; the show_info click reads the report at this
     * position from abAdapter.
     */
    private int selectedPosition = 0;
    private LinearLayout noReports;
    private ListView reportList;
    /**
     * Replaced by loadDayReports with the local reports of the selected day.
     */
    ArrayList<ReportData> items = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static ReportAdapter abAdapter;
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    @SuppressLint("StaticFieldLeak")
    private static ReportFragment instance;
    /**
     * Today's date at view creation, then overwritten by every setDate.
     */
    private static String selectedDate;
    private MenuItem menuTask;
     @SuppressLint("StaticFieldLeak")
      static TextView badgeText;
    /**
     * Taken from the server's "total" field in ReportTask; updateBadge shows it capped at 99.
     */
    static int badgeCount = 0;
    /**
     * The "wait" view that showLoading animates and shows or hides.
     */
    View render;

    /**
     * Uploads pending locations only when the network is available and at least one is pending.
     * Both arrays come from getPendingLocations and are handed to UploadTask with this fragment as
     * its ResultCallback. If the task later reports true through onResult(Object), this method
     * runs again, so uploads repeat while that callback keeps reporting true. Every exception is
     * swallowed.
     */
    public void sendPendingData() {
        try {
            LocationStore locationStore = LocationStore.getInstance(getContext());
            if(AppUtils.isNetworkAvailable(getContext())) {
                JSONArray array = locationStore.getPendingLocations();
                JSONArray jArray = locationStore.getPendingLocations();
                if (array.length() > 0) {
                    AsyncTask<Object, Void, Object> updateTask = new UploadTask(null, 3, jArray, array, this, getContext());
                    //noinspection unchecked
                    try {
                        updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ignored){}

    }

    /**
     * Static bridge that applies a picked calendar through the private setDate, which also
     * refreshes the list.
     */
    static void access$700(ReportFragment g, Calendar calendar) {
        g.setDate(calendar);
    }

    /**
     * Must run after rootView is inflated; it runs before dateText is assigned, so nothing here
     * may read the date. Credentials default to "" when missing from preferences.
     */
    private void initViews() {
        prefs = AppUtils.getPreferences(getContext());
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");

        AppUtils.initialize(getContext());

        progressLayout = rootView.findViewById(R.id.linlaHeaderProgress);
        messageText = rootView.findViewById(R.id.message_txt);
        nextButton = rootView.findViewById(R.id.butt_next);
        previousButton = rootView.findViewById(R.id.butt_previous);
        reportList = rootView.findViewById(R.id.list_report);
        noReports = rootView.findViewById(R.id.no_reports);
        render=rootView.findViewById(R.id.wait);
        showLoading(View.GONE);
        swipeRefreshLayout = rootView.findViewById(R.id.refreshreport2);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        dateListener = new DateSetListener(this);

        // The swipe spinner is cleared at once; the fetch shows progressLayout instead, and the
        // list updates when ReportTask finishes.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshReports();
            swipeRefreshLayout.setRefreshing(false);
        });

        reportList.setOnScrollListener(new ListScrollListener(ReportFragment.this));


        // Clicks only record the position; no screen is opened here.
        reportList.setOnItemClickListener((parent,view,position,id) -> selectedPosition=position);
    }

    /**
     * Opens the picker on today when the label is empty, otherwise on the label's day parsed in
     * the device zone. The picked date reaches dateListener, which is built around this fragment.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog;

        dateString = dateText.getText().toString();

        Calendar calendar = Calendar.getInstance();

        if (dateString.equals("")) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, dateListener, year, month, day);
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
        } else {
            Date date = null;
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
            try {
                date = originalFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, dateListener, year, month, day);
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
        }
    }

    public static ReportFragment getInstance()
    {
        return instance;
    }

    /**
     * Reads the reports stored in ReportDao for the selected day, as epoch seconds from local
     * 00:00:00 to 23:59:59, both included. Example: at UTC-5 the GMT midnight of day D is 19:00 on
     * local day D-1, so the GMT fields are read to keep day D. The milliseconds of
     * Calendar.getInstance are not cleared, but the division by 1000 drops them.
     */
    private ArrayList<ReportData> loadDayReports() {

        ArrayList<ReportData> rData;
        // The selected date is midnight GMT, so its GMT calendar day is read and the day bounds
        // below cover that same day in the device zone.
        long date = Long.parseLong(getSelectedDateSeconds()) * 1000;
        Calendar gmtDay = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        gmtDay.setTimeInMillis(date);


        ReportDao DB = ReportDao.getInstance(getContext());

        Calendar startHour = Calendar.getInstance();
        startHour.set(gmtDay.get(Calendar.YEAR), gmtDay.get(Calendar.MONTH), gmtDay.get(Calendar.DAY_OF_MONTH));
        startHour.set(Calendar.HOUR_OF_DAY, 0);
        startHour.set(Calendar.MINUTE, 0);
        startHour.set(Calendar.SECOND, 0);

        Calendar endHour = Calendar.getInstance();
        endHour.set(gmtDay.get(Calendar.YEAR), gmtDay.get(Calendar.MONTH), gmtDay.get(Calendar.DAY_OF_MONTH));
        endHour.set(Calendar.HOUR_OF_DAY, 23);
        endHour.set(Calendar.MINUTE, 59);
        endHour.set(Calendar.SECOND, 59);

        rData = DB.getReportsBetween(startHour.getTimeInMillis() / 1000, endHour.getTimeInMillis() / 1000);

        // The outer items field now holds this day's local reports as well as the returned list.
        items = rData;

        return rData;
    }

    /**
     * Public access to the selected day as GMT-midnight epoch seconds, for code outside this
     * fragment.
     */
    public static String currentDateSeconds() {
        return getSelectedDateSeconds();
    }

    /**
     * Parses the label as dd-MM-yyyy at GMT midnight and returns epoch seconds as a string, so
     * consecutive days differ by "86400". Any parse failure, including a null dateText, gives "0",
     * which refreshReports treats as having no valid date.
     */
    private static String getSelectedDateSeconds() {

        Date date = null;
        long seconds;

        @SuppressLint("SimpleDateFormat") DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        originalFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            date = originalFormat.parse(dateText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e1) {
        }

        seconds = date != null ? date.getTime() / 1000 : 0;

        return String.valueOf(seconds);
    }

    /**
     * Fetches one day's reports from the server off the main thread and shows them together with
     * the local ones. Its items, userName and password fields shadow the fragment's fields of the
     * same names.
     */
    private class ReportTask extends AsyncTask<Object, Object, String> {

        ArrayList<ReportData> items = new ArrayList<>();
        private String date;
        private String userName;
        private String password;

        /**
         * Runs on the calling thread before execution, so progress shows and both nav buttons are
         * disabled at once; onPostExecute turns them back on.
         */
        public ReportTask(String userName, String password, String date) {
            this.userName = userName;
            this.password = password;
            this.date = date;
            progressLayout.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
            previousButton.setEnabled(false);
        }


        /**
         * Posts USER, PASS, page, Time (the day's epoch seconds) and report_type as a UTF-8 form,
         * then parses the "report" array into ReportData. It returns "0" on success and null on
         * any failure. A null entity or body also gives null, and so does a missing "report" key,
         * which throws JSONException.
         */
        @Override
        protected String doInBackground(Object... params) {
            try {
            HttpClient httpClient = new DefaultHttpClient();
            String url = AppUtils.getBaseUrl(getContext()).concat("/personal.php");

            HttpPost httpPost = new HttpPost(url);
            Log.d("My_Report", "doInBackground: report"+url);

            List<NameValuePair> userDetails = new ArrayList<>(5);

            userDetails.add(new BasicNameValuePair("USER", userName));
            userDetails.add(new BasicNameValuePair("PASS", password));
            userDetails.add(new BasicNameValuePair("page", "report"));
            userDetails.add(new BasicNameValuePair("Time", date));
            userDetails.add(new BasicNameValuePair("report_type", "71"));
            // The loop body is only the if statement, logging every value except PASS; the entity
            // is set once, after the loop.
            for(int i=0;i<userDetails.size();i++)
                if (!"PASS".equals(userDetails.get(i).getName()))
                    Log.d("My_Report", "doInBackground: "+userDetails.get(i).getValue());
                    httpPost.setEntity(new UrlEncodedFormEntity(userDetails, "UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity entity = response.getEntity();


                items.clear();

                if (entity == null)
                    return null;

                String responseStr = EntityUtils.toString(entity);

                if (responseStr == null)
                    return null;

                JSONObject json = new JSONObject(responseStr);
                JSONArray jarr = json.getJSONArray("report");

                for (int count = 0; count < jarr.length(); count++) {

                    JSONObject jObj = jarr.getJSONObject(count);


                    // Distance in meters from the device's current location to the customer point;
                    // it stays 0 when LocationService has no instance or no fix.
                    float distance = 0;
                    String offlineid=jObj.optString("offlineID");
                    LocationService loc;
                    if( (loc=LocationService.getInstance())!=null) {
                        Location currentLocation = loc.getCurrentLocation();

                        if (currentLocation != null) {

                            // A missing or non-numeric custom_lon or custom_lat leaves the
                            // distance at 0.
                            try {
                            Double lon1 = Double.parseDouble(jObj.optString("custom_lon"));
                            Double lat1 = Double.parseDouble(jObj.optString("custom_lat"));

                            Location custLocation = new Location("customer_loc");
                            custLocation.setLatitude(lat1);
                            custLocation.setLongitude(lon1);

                            distance = currentLocation.distanceTo(custLocation);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                    items.add(new ReportData(jObj.optString("createdTime"), jObj.optString("report"), jObj.optString("msg_id"), jObj.optString("userid"), jObj.optString("type"), jObj.optString("name"), jObj.optString("done"), jObj.optString("address"), jObj.optString("lon"), jObj.optString("lat"), jObj.optString("total"), jObj.optString("notseen"), jObj.optString("report_type"), jObj.optString("customer"), jObj.optString("all_replies"), jObj.optString("skip"), jObj.optString("geozoneid"), false, offlineid, jObj.optString("offlineloc_id"), jObj.optString("custom_lon"), jObj.optString("custom_lat"), jObj.optString("customer_phone"), distance, jObj.optString("vid"), jObj.optString("accident_id")));
                    // Drops the local ReportDao row whose msg id equals the server's offlineID, so
                    // the server copy is not listed twice when local day reports are merged in
                    // onPostExecute.
                    removeReport(offlineid);
                }
                // A missing or non-numeric total throws here; the final catch then returns null,
                // so the parsed items are not shown.
                badgeCount = Integer.parseInt(json.optString("total"));

                return "0";

            } catch (UnsupportedEncodingException e) {
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
            } catch (Exception e1) {
            }

            return null;
        }

        /**
         * Always refreshes the badge, and always hides progress and re-enables the buttons after
         * the swallowed try. Server items go to TaskDao only if the label still shows this task's
         * day. Local day reports are put ahead of the server items, and the merged list is sorted
         * by ReportData's natural order when the "sort" preference is "1". An empty server list
         * shows the no-reports view even if local reports exist.
         */
        @Override
        protected void onPostExecute(String result) {

            Log.d("My_Report", "onPostExecuteMyReport: "+ result);
            try {
                updateBadge();
                if (result != null) {
                    if (getSelectedDateSeconds().equals(date)) {
                        saveReports(items);
                    }

                    if (items.size() > 0) {
                        ArrayList<ReportData> daylist = loadDayReports();

                        items.addAll(0, daylist);

                        String sort = AppUtils.getPreferences(getContext()).getString("sort", "0");

                        if (sort.equals("1")) {
                            Collections.sort(items);
                        }
                        for(int j=0;j<items.size();j++)
                         Log.d("My_Report", "onPostExecute: "+items.get(j).getCreatedTime()+" // "+ items.get(j).getOfflineId());
                        abAdapter = new ReportAdapter(getContext(), items, date, false);

                        reportList.setVisibility(View.VISIBLE);
                        reportList.setAdapter(abAdapter);
                        reportList.refreshDrawableState();
                        noReports.setVisibility(View.GONE);
                    } else {
                        reportList.setVisibility(View.INVISIBLE);
                        noReports.setVisibility(View.VISIBLE);
                    }
                } else {
                    reportList.setVisibility(View.INVISIBLE);
                    noReports.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }

            progressLayout.setVisibility(View.GONE);
            nextButton.setEnabled(true);
            previousButton.setEnabled(true);
        }


        /**
         * Deletes the local report by message id, using the server's offline id as that key.
         */
        public void removeReport(String offlineid) {
            ReportDao DB = ReportDao.getInstance(getContext());

            DB.deleteReportByMsgId(offlineid);
        }
    }

    /**
     * Hands the server list to TaskDao.replaceSystemTasks.
     */
    private void saveReports(ArrayList<ReportData> items) {
        TaskDao db = TaskDao.getInstance(getContext());

        db.replaceSystemTasks(items);
    }


    /**
     * Does nothing while badgeText is null. A count of 0 hides the badge; otherwise it shows at
     * most 99, so 150 displays "99". The early returns skip visibility calls that would change
     * nothing.
     */
    private void updateBadge() {
        if (badgeText != null) {
            if (badgeCount == 0) {
                if (badgeText.getVisibility() == View.GONE) {
                    return;
                }

                badgeText.setVisibility(View.GONE);
            } else {
                int count = Math.min(badgeCount, 99);

                badgeText.setText(String.valueOf(count));

                if (badgeText.getVisibility() == View.VISIBLE) {
                    return;
                }

                badgeText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the day to the label and selectedDate, re-enables next and reloads the list. menuTask
     * must already be set by onCreateOptionsMenu when this runs.
     */
    private void setDate(Calendar calendar) {

        SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", locale);

        nextButton.setEnabled(true);

        dateText.setText(originalFormat.format(calendar.getTime()));

        selectedDate = originalFormat.format(calendar.getTime());


        originalFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            originalFormat.parse(dateText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        refreshReports();

        // The task menu item is shown for today only.
        if (dateFormat.format(new Date()).equals(dateText.getText().toString())) {
            menuTask.setVisible(true);
        } else {
            menuTask.setVisible(false);
        }
    }

    /**
     * Moves the label's day by shift days; Calendar.add carries over month and year, so +1 on a
     * month's last day gives the 1st of the next month. If the label fails to parse, the shift
     * starts from today.
     */
    private void shiftDate(int shift) {

        dateString = dateText.getText().toString();

        Calendar calendar = Calendar.getInstance();
        Date date = null;

        DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", locale);

        try {
            date = originalFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            calendar.setTime(date);
        }
        calendar.add(Calendar.DATE, shift);

        setDate(calendar);
    }

    /**
     * Order matters: initViews needs rootView, dateFormat must exist before displayTimestamp, and
     * dateText must be set before onResume calls refreshReports. getArguments() must be non-null.
     * A "timeselect" of "0" selects today, any other value is read as a timestamp, and null leaves
     * the layout's text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my__report, container, false);

        initViews();

        instance = this;

        dateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        selectedDate = dateFormat.format(new Date());
        String time=getArguments().getString("timeselect");
        dateText = rootView.findViewById(R.id.txt_date);

        if(time!=null) {
            if (time.equals("0"))
                dateText.setText(selectedDate);
            else
                displayTimestamp(time);
        }
        dateText.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        previousButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Up to 10 digits counts as seconds: "1000000000" becomes 1000000000000 ms, while a 13-digit
     * value is used as milliseconds unchanged. The day is formatted in the device zone.
     */
    private void displayTimestamp(String epochSecons) {
        Date date;
        long seconds;
        String formattedDate;
        seconds = Long.parseLong(epochSecons);
        // up to 10 digits the value is in seconds, otherwise in milliseconds
        if (epochSecons.length() <= 10) {
            seconds *= 1000;
        }

        date = new Date(seconds);
        formattedDate = dateFormat.format(date);
        dateText.setText(formattedDate);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.task, menu);

        // Kept so setDate can show this item for today only.
        menuTask = menu.findItem(R.id.action_task);
    }
    /**
     * Called back by UploadTask, which received this fragment in sendPendingData; only a Boolean
     * true triggers another upload round.
     */
    @Override
    public void onResult(Object result) {
        if (null!=result&&result.equals(true))
            sendPendingData();
    }

    /**
     * Called back by SendRepliesTask; on status "1" the sent replies in jArray are removed from
     * ReplayDao, and any other status keeps them for the next refresh.
     */
    @Override
    public void onReplies(String status, JSONArray jArray) {
        if (null!=status) {
            if (status.equals("1"))
                ReplayDao.getInstance(getContext()).deleteReplays(jArray);
        }
    }

    /**
     * Sets the task icon to today's weekday. Every DAY_OF_WEEK value has a case, so imageResId is
     * never left at 0. The local menuTask shadows the field.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuTask = menu.findItem(R.id.action_task);

        Calendar calendar = Calendar.getInstance();

        int day = calendar.get(Calendar.DAY_OF_WEEK);

        int imageResId = 0;

        switch (day) {
            case Calendar.SUNDAY:
                imageResId = R.drawable.ic_su;
                break;
            case Calendar.MONDAY:
                imageResId = R.drawable.ic_mo;
                break;
            case Calendar.TUESDAY:
                imageResId = R.drawable.ic_tu;
                break;
            case Calendar.WEDNESDAY:
                imageResId = R.drawable.ic_we;
                break;
            case Calendar.THURSDAY:
                imageResId = R.drawable.ic_th;
                break;
            case Calendar.FRIDAY:
                imageResId = R.drawable.ic_fr;
                break;
            case Calendar.SATURDAY:
                imageResId = R.drawable.ic_sa;
                break;
        }


        menuTask.setIcon(androidx.core.content.ContextCompat.getDrawable(getContext(), imageResId));

    }

    /**
     * Called back by DayTasksTask. Progress is hidden in every case, and any result containing "1"
     * reloads the list, so "10" reloads as well.
     */
    @Override
    public void onResult(String result) {
        progressLayout.setVisibility(View.GONE);
        if(result != null)
        {
            if (result.contains("1")) {
                refreshReports();
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Fetches tasks, then still passes the item to the default handling.
        if (item.getItemId() == R.id.action_task) {
            fetchWeekReports();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the fragment's menu callbacks to be called at all.
        setHasOptionsMenu(true);
        Log.d("My_Report", "onCreate: ");




    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on first display and on every return to this screen, so pending uploads are retried
        // each time.
        refreshReports();
    }
    /**
     * Plays a 100 ms up_from_bottom animation on render, then applies the visibility; failures,
     * such as no context, are swallowed.
     */
    public void showLoading(int visibility) {
        try {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.up_from_bottom);
            animation.setDuration(100);
            render.startAnimation(animation);
            render.setVisibility(visibility);
        }catch (Exception e){}
    }

    /**
     * Forwards to the current adapter with the report id first and the message second. It throws
     * NullPointerException if no adapter has been built yet.
     */
    public static void sendReply(String message, String report_id) {
         abAdapter.onRefresh(report_id, message);
    }

    public void setNavButtonsVisibility(int visibility) {
        nextButton.setVisibility(visibility);
        previousButton.setVisibility(visibility);
    }



    /**
     * dayNum is the next weekday in Calendar numbering, with Sunday as 1: Sunday gives "2", Friday
     * gives "7", and Saturday keeps the default "1". onResult(String) hides the progress this
     * shows.
     */
    private void fetchWeekReports() {
        Calendar calendar = Calendar.getInstance();

        int day = calendar.get(Calendar.DAY_OF_WEEK);

        // number of the following day of the week
        String dayNum = "1";

        switch (day) {
            case Calendar.SUNDAY:
                dayNum = "2";
                break;
            case Calendar.MONDAY:
                dayNum = "3";
                break;
            case Calendar.TUESDAY:
                dayNum = "4";
                break;
            case Calendar.WEDNESDAY:
                dayNum = "5";
                break;
            case Calendar.THURSDAY:
                dayNum = "6";
                break;
            case Calendar.FRIDAY:
                dayNum = "7";
                break;
        }

        progressLayout.setVisibility(View.VISIBLE);

        DayTasksTask an = new DayTasksTask(userName, password, dayNum, getContext(), this);

        //noinspection unchecked
        an.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onStop() {
        // A cancelled AsyncTask does not call onPostExecute, so that task leaves progress and the
        // button states as they are.
        if (currentTask != null) {
            if (currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                currentTask.cancel(true);
            }
        }

        super.onStop();
    }
    private void openNotificationReplay() {

        Intent intent = new Intent(getContext(), ActivityReplayNoti.class);
        startActivity(intent);
    }

    /**
     * The date label opens the picker, and the previous and next buttons move the day by one.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_date) {
            showDatePicker();
        }
        else if (v.getId() == R.id.butt_previous) {
            shiftDate(-1);
        }
        else if (v.getId() == R.id.butt_next) {
            shiftDate(1);
        }
        else if(v.getId()==R.id.show_info) {
            Intent replay=new Intent(getContext(), Replay_Report.class);

            replay.putExtra("report",abAdapter.getReport(selectedPosition));


        }
        else if(v.getId()==R.id.noticlick){
            openNotificationReplay();
        }
    }
    /**
     * Sends pending replies, then pending locations, then loads the day. Online with a valid date,
     * it starts a ReportTask; with "0" it shows the str9 message instead. Offline, it shows the
     * str17 message and lists only the local day reports, hiding the no-reports view even when
     * that list is empty. All exceptions are swallowed.
     */
    public void refreshReports() {
             try {
                 uploadPendingReports();
                 sendPendingData();
                 String date = getSelectedDateSeconds();
                 boolean isNetworkConnected = AppUtils.isNetworkAvailable(getContext());

                 if (isNetworkConnected) {
                     if (!date.equals("0")) {
                         currentTask = new ReportTask(userName, password, date);

                         //noinspection unchecked
                         currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                     } else {
                         AppUtils.showMessage(getContext(),
                                 Objects.requireNonNull(getActivity()), getResources().getString(R.string.str9));
                     }


                 } else {
                     AppUtils.showMessage(getContext(),
                             Objects.requireNonNull(getActivity()), getResources().getString(R.string.str17));

                     ArrayList<ReportData> daylist = loadDayReports();
                     abAdapter = new ReportAdapter(getContext(), daylist, date, false);
                     reportList.setVisibility(View.VISIBLE);
                     reportList.setAdapter(abAdapter);
                     reportList.refreshDrawableState();
                     noReports.setVisibility(View.GONE);
                 }
             }
            catch (Exception e){}
        }


    /**
     * Sends all stored replies as one batch, and only when online. A batch whose JSON text
     * contains ".tmp" goes through AppUtils.sendReply with the device id. Otherwise
     * SendRepliesTask runs with this fragment as listener, and onReplies removes the sent rows on
     * status "1".
     */
    private void uploadPendingReports()
    {
        try {
            if(AppUtils.isNetworkAvailable(getContext()))
            {
                ReplayDao rData=ReplayDao.getInstance(getContext());
                JSONArray jsondata=rData.getReplaysAsJson();
                if(jsondata!=null &&jsondata.length()>0)
                {   if(jsondata.toString().contains(".tmp"))
                {
                    AppUtils.sendReply(userName,password,jsondata, AppUtils.getDeviceId(getContext()),getContext(),0);
                }
                else{
                new SendRepliesTask(userName,password,getContext(),this,jsondata).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
                }
            }
        }
        catch (Exception ignored){}
    }


}
