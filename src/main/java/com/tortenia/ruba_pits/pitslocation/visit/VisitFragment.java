/*
 * Shows a user's visits for one day, chosen with a date label, previous and next buttons, a date
 * picker and swipe-to-refresh. Every date change ends in showDate, which writes the label and
 * calls loadVisits. The label text is then the shared state that shiftDate, showDatePicker and
 * getDateSeconds read back. loadVisits sends the stored credentials and the day as epoch seconds
 * to personal.php through VisitsTask, and bindViews must run before any load because it sets prefs
 * and the views the task uses.
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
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

public class VisitFragment extends androidx.fragment.app.Fragment implements View.OnClickListener
{

    /**
     * The same locale is used to format and to parse the dd-MM-yyyy label, so both directions
     * agree.
     */
    private Locale locale = new Locale("en-US");
    private String today;
    private TextView dateText;
    private String selectedDate;
    private TextView messageText;
    private ImageView nextButton;
    private ImageView previousButton;
    private View rootView;
    private LinearLayout noReports;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private ListView visitList;
    private VisitAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private SharedPreferences prefs;
    /**
     * Assigned in loadVisits before the task executes; onPostExecute compares itself against this
     * field.
     */
    private VisitsTask currentTask;

    private void showDate(Calendar cal)
    {
        SimpleDateFormat frmt = new SimpleDateFormat("dd-MM-yyyy", locale);
        // Enabled here, but when a load starts below it disables both arrows again until it
        // finishes; offline, this state stays.
        nextButton.setEnabled(true);
        dateText.setText(frmt.format(cal.getTime()));

        frmt = new SimpleDateFormat("dd-MM-yyyy", locale);
        frmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            frmt.parse(dateText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The label written above is what getDateSeconds reads, so it has to be set before this
        // call.
        loadVisits();
    }

    /**
     * Moves the shown day by numOfDays. Calendar.add rolls across month and year ends, so -1 from the
     * 1st gives the last day of the previous month.
     */
    private void shiftDate(int numOfDays) {
        // The displayed label is the only record of the current day, so the shift starts from
        // whatever text it holds.
        selectedDate = dateText.getText().toString();
        Calendar cal=Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy", locale);
        Date date = null;
        try {
            date = format.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The calendar holds the parsed instant in the device's time zone, so add moves by
        // calendar days rather than by fixed 24-hour spans.
        cal.setTime(date);
        cal.add(Calendar.DATE, numOfDays);
        showDate(cal);
    }

    private void showDatePicker()
    {
        selectedDate = dateText.getText().toString();
        Calendar cal=Calendar.getInstance();
        DatePickerDialog frmt;

        if (selectedDate =="") {
            int year = cal.get(Calendar.YEAR) ;
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Opens on today's date; the month is the zero-based Calendar value that the dialog
            // expects.
            frmt = new DatePickerDialog(getActivity(), 3, dateSetListener, year, month, day);
            frmt.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } else {
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy", locale);
            Date date = null;
            try {
                date = format.parse(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // In this branch the dialog starts on the day currently shown in the label.
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR) ;
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            frmt = new DatePickerDialog(getActivity(), 3, dateSetListener, year, month, day);
            frmt.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        frmt.show();
    }

    private void bindViews()
    {
        // Every request reads the user name and password from these preferences.
        prefs = DeviceUtils.getEncryptedPreferences(getContext());
        dateText = rootView.findViewById(R.id.txt_date);
        messageText = rootView.findViewById(R.id.message_txt);
        nextButton = rootView.findViewById(R.id.butt_next);
        previousButton = rootView.findViewById(R.id.butt_previous);
        noReports = rootView.findViewById(R.id.no_reports);
        visitList = rootView.findViewById(R.id.list_of_visit);
        refreshLayout = rootView.findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The swipe spinner is turned off as soon as the load starts; VisitsTask shows its own
        // progress bar while it runs.
        refreshLayout.setOnRefreshListener(() -> {
            loadVisits();
            refreshLayout.setRefreshing(false);
        });
        // Picked dates take the same path as the arrow buttons, through showDate, so each pick
        // reloads the list.
        dateSetListener = (datePicker, year, month, day) -> {
            Calendar cal=new GregorianCalendar(year, month, day);

            showDate(cal);
        };
    }

    /**
     * Converts the label's day to seconds since the epoch at midnight GMT, the value sent as time.
     * Parsing in GMT makes the number the same in every device zone: midnight GMT one day after
     * the epoch is 86400000 ms, which is returned as "86400".
     */
    private String getDateSeconds()
    {
        Date smt = null;
        SimpleDateFormat frmt = new SimpleDateFormat("dd-MM-yyyy", locale);
        frmt.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            smt = frmt.parse(dateText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Integer division drops the milliseconds, which are zero for a midnight parse anyway.
        long seconds=smt.getTime()/1000;

        return String.valueOf(seconds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_my__visit, container, false);
        // Must run before the label is set and loadVisits is called, since both need the views and
        // prefs it assigns.
        bindViews();
        // today is formatted in the device's default time zone, while getDateSeconds reads the
        // same text as a GMT day.
        today = new SimpleDateFormat("dd-MM-yyyy", locale).format(new Date());
        dateText.setText(today);
        dateText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        loadVisits();
        return rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onClick(View view) {

        // The ids are distinct, so at most one of these branches runs per click.
        if (view.getId() == R.id.txt_date)
        {
            showDatePicker();
        }

        if (view.getId() == R.id.butt_previous) {
            shiftDate(-1);
        }

        if (view.getId() == R.id.butt_next) {
            shiftDate(1);
        }
    }

    public void loadVisits()
    {


        // When offline no task starts, so the list, the progress bar and the arrows stay as they
        // were.
        if(DeviceUtils.isOnline(getContext()))
        {
            // Missing credentials default to empty strings and are still sent.
            String user = prefs.getString("userName", "");
            String password = prefs.getString("password", "");

            // Runs on the thread pool, so overlapping loads may run in parallel. Only the most
            // recently started load sets the adapter.
            currentTask = new VisitsTask(user,password,getDateSeconds());
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            AppUtils.showToast(getContext(),getActivity(),getResources().getString(R.string.str17));
        }
    }


    /**
     * Loads one day's visits. The constructor runs on the calling thread, shows the progress bar
     * and disables both arrows. doInBackground posts the request and parses the JSON, and
     * onPostExecute installs the result on the main thread.
     */
    private class VisitsTask extends AsyncTask<Object, Object, ArrayList<Visit>>
    {
        private String user;
        private String password;
        private String time;
        ArrayList<Visit> visits = new ArrayList<>();
        LinearLayout progressBar;
        public VisitsTask(String user, String password,String time)
        {
            // This touches views, so the task has to be created on the main thread.
            progressBar = rootView.findViewById(R.id.linlaHeaderProgress);
            this.user = user;
            this.password = password;
            this.time = time;

            progressBar.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
            previousButton.setEnabled(false);
        }
        @Override
        protected void onPostExecute(ArrayList<Visit> result)
        {
            // A superseded task leaves the progress bar and arrows alone; the newer task resets
            // them when it finishes.
            if (currentTask != this) {
                return;
            }
            try {
                // A null result means the request failed. In that case the previous list is
                // cleared and the loading state is cleared.
                if (result != null) {
                    // Both branches install a new adapter; only an empty list also shows the
                    // no-reports panel.
                    if (result.size() > 0) {
                        adapter = new VisitAdapter(getContext(), result);
                        visitList.setAdapter(adapter);
                        visitList.refreshDrawableState();
                        noReports.setVisibility(View.GONE);
                    }
                    else {
                        adapter = new VisitAdapter(getContext(), result);
                        visitList.setAdapter(adapter);
                        visitList.refreshDrawableState();
                        noReports.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    visitList.setAdapter(null);
                    noReports.setVisibility(View.GONE);
                }
            }
            catch (Exception e) {}

            // Reached after every outcome of the binding above, including a swallowed exception,
            // so the loading state always ends.
            progressBar.setVisibility(View.GONE);
            nextButton.setEnabled(true);
            previousButton.setEnabled(true);
        }

        @Override
        protected ArrayList<Visit> doInBackground(Object... params)
        {
            HttpClient httpclient = new DefaultHttpClient();
            try
            {
                String httpServerName =  AppUtils.getBaseUrl(getContext());
                httpServerName+="/personal.php";
                HttpPost httppost = new HttpPost(httpServerName);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
                nameValuePairs.add(new BasicNameValuePair("USER", user));
                nameValuePairs.add(new BasicNameValuePair("PASS", password));
                nameValuePairs.add(new BasicNameValuePair("page", "visits"));
                // time holds the GMT-midnight epoch seconds from getDateSeconds.
                nameValuePairs.add(new BasicNameValuePair("time", time));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                visits.clear();
                if (entity != null)
                {
                    String responseBody = EntityUtils.toString(entity);

                    if (responseBody != null)
                    {

                        JSONObject jsonObject = new JSONObject(responseBody);
                        // The body has to be a JSON object with a "visits" array; a missing array
                        // throws JSONException and the task returns null.
                        JSONArray jsonArray = jsonObject.getJSONArray("visits");
                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            jsonObject = jsonArray.getJSONObject(i1);
                            // optString gives "" for a missing key, so absent fields never fail
                            // the parse; the keys are passed in the order of Visit's constructor
                            // parameters.
                            Visit visit = new Visit(jsonObject.optString("time_in"), jsonObject.optString("time_out"), jsonObject.optString("address"), jsonObject.optString("type"), jsonObject.optString("lon"), jsonObject.optString("lat"), jsonObject.optString("id"), jsonObject.optString("totaltime"), jsonObject.optString("vid"), jsonObject.optString("geo_name"), jsonObject.optString("lon_geo"), jsonObject.optString("lat_geo"));

                            visits.add(visit);
                        }
                        // An empty array returns an empty list, which shows the no-reports panel
                        // rather than the failure state.
                        return visits;
                    }

                }

            }
            catch (UnsupportedEncodingException e) {}

            catch (ClientProtocolException e) {}

            catch (IOException e)
            {
                e.printStackTrace();
            }

            catch (JSONException e) {}

            catch (Exception e) {}

            finally
            {
                // The client is created per request, so its connections are shut down here on
                // every path.
                httpclient.getConnectionManager().shutdown();
            }

            // Reached after any caught error or a missing body; onPostExecute treats null as a
            // failure.
            return null;

        }
    }
}
