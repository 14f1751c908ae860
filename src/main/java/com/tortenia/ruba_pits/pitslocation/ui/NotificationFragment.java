/*
 * Shows the server's notifications for one day, held as dd-MM-yyyy text that starts as today and
 * that the previous and next buttons or a date picker change. Each change goes through setDate,
 * which refuses future days and otherwise calls loadNotifications. loadNotifications reads the
 * stored credentials, turns the day into GMT-midnight epoch seconds and starts a
 * NotificationFetchTask, which locks navigation while it posts and then fills or empties the list.
 * Stopping the fragment cancels a running task, and starting it again reloads.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.adapter.NotificationAdapter;
import com.tortenia.ruba_pits.pitslocation.adapter.NotificationItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements View.OnClickListener {
    private NotificationAdapter adapter;
    private ListView listView;
    private LinearLayout emptyView;
    private View rootView;
    private SharedPreferences prefs;

    private Locale locale = new Locale("en-US");
    /**
     * Holds the most recent fetch. onStop cancels it while it runs, and onStart reloads when it is
     * cancelled. loadNotifications replaces it without cancelling an earlier task.
     */
    private NotificationFetchTask fetchTask = null;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    private String selectedDate;
    private ImageView previousButton;
    private ImageView nextButton;
    private TextView dateText;
    private TextView messageText;
    SwipeRefreshLayout refreshLayout;

    
    
    /**
     * Receives every new date, from the picker or from shiftDate. A moment after now disables the
     * next button and leaves the text and list as they were. Otherwise the text shows the new day
     * and notifications are fetched for it. Both callers give local midnight, so today passes and
     * tomorrow is refused.
     */
    void setDate(Calendar cal) {
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
    	if (cal.getTime().after(new Date())) {
    		nextButton.setEnabled(false);
    	} else {
    		nextButton.setEnabled(true);
    		dateText.setText(simpleDateFormat.format(cal.getTime()));
    		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", locale);
    		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    		try {
    			sdf.parse(dateText.getText().toString());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    		loadNotifications();
    	}
    }


    /**
     * Moves the shown day by offset days. The text is parsed to local midnight, shifted with
     * Calendar.DATE and passed to setDate. Calendar.DATE rolls over month and year ends, so the
     * last day of a month plus one gives the first of the next month.
     */
    private void shiftDate(int offset) {
        selectedDate = dateText.getText().toString();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", locale);
        Date date = null;

        try { 
            date = sdf.parse(selectedDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        
        cal.setTime(date);
        cal.add(Calendar.DATE, offset);
        setDate(cal);
    }



    /**
     * Opens a date picker set to the shown day, or to today when the text is empty. The chosen day
     * comes back through dateSetListener to setDate. Nothing opens once the fragment has no
     * activity.
     */
    private void showDatePicker() {
        selectedDate = dateText.getText().toString();
        Calendar cal  = Calendar.getInstance();
        if(selectedDate.equals("")) {
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            if(getActivity() == null || getActivity() == null) {
            	return;
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity()
                    , DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", locale);
            Date date = null;

            try { 
                date = sdf.parse(selectedDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            cal.setTime(date);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);		
            int day = cal.get(Calendar.DAY_OF_MONTH);
            if(getActivity() == null) {
                return;
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity()
                    ,DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    
    /**
     * Binds the views and listeners each time the view is created. The date text is set to today
     * here, before onCreateView calls loadNotifications, because the request timestamp is read
     * from that text. prefs must also be set first, since loadNotifications reads the credentials
     * from it.
     */
    private void initViews() {

        // Pref
        prefs = DeviceUtils.getEncryptedPreferences(getContext());

        AppUtils.clearNotification(getContext());

        listView = rootView.findViewById(R.id.list_noti);
        emptyView = rootView.findViewById(R.id.no_noti);
        dateText = rootView.findViewById(R.id.txt_date);
        messageText = rootView.findViewById(R.id.message_txt);
        nextButton = rootView.findViewById(R.id.butt_next);
        previousButton = rootView.findViewById(R.id.butt_previous);
        refreshLayout = rootView.findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
        String todayDate = simpleDateFormat.format(new Date());
        dateText.setText(todayDate);

        dateText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        dateSetListener = new NotificationDateListener(this);
        refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
        listView.setOnScrollListener(new NotificationScrollListener(this));
    }

    /**
     * Turns the shown day into the request's Time value: the dd-MM-yyyy text is read as midnight
     * GMT and given in whole seconds since the epoch. For example, the text for the second day of
     * 1970 gives 86400000 ms, so the value is 86400. Text that does not parse gives 0.
     */
    private String getDateTimestamp() {
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
    	// GMT is used here, while shiftDate and setDate use the device zone, so the same shown day
    	// always sends the same timestamp on any device.
    	simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    	String date = "";
    	Date parsedDate = null;
    	try {
    		parsedDate = simpleDateFormat.parse(dateText.getText().toString());
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	if (parsedDate != null) {
    		date = String.valueOf(parsedDate.getTime()/1000);
    	} else {
    		date = String.valueOf(0);
    	}
    	return date;
    }
    

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_mynotification, viewGroup, false);            
        // initViews must run before loadNotifications, which needs prefs, the date text and the
        // navigation buttons.
        initViews();
        loadNotifications();
        return rootView;
    }


    /**
     * Called by NotificationScrollListener to hide or show the previous and next buttons together.
     */
    public void setNavigationVisibility(int visibility) {
        nextButton.setVisibility(visibility);
        previousButton.setVisibility(visibility);
    }

    /**
     * A cancelled AsyncTask never reaches onPostExecute, so the progress bar and buttons that the
     * task's constructor changed are put back here.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(fetchTask!= null &&fetchTask.getStatus()== AsyncTask.Status.RUNNING) {
            fetchTask.cancel(true);
            fetchTask.progressBar.setVisibility(View.GONE);
            nextButton.setEnabled(true);
            previousButton.setEnabled(true);
        }
        super.onStop();
    }

    /**
     * Restarts the fetch only when the last task was cancelled, which onStop does to a task still
     * running.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (fetchTask != null && fetchTask.isCancelled()) {
            loadNotifications();
        }
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.txt_date) {
            showDatePicker();
        } else if(view.getId() == R.id.butt_previous) {
            shiftDate(-1);
        } else if(view.getId() == R.id.butt_next) {
            shiftDate(1);
        }
    }
    
    /**
     * Starts a fetch for the shown day when the fragment has a context and the device is online.
     * It uses the userName and password stored in prefs, which default to empty strings. When
     * offline, it only shows a toast.
     */
    public void loadNotifications() {
    	if (getContext() != null) {
    		if (DeviceUtils.isOnline(getContext())) {
    			String userName = prefs.getString("userName", "");
    			String password = prefs.getString("password", "");
    			fetchTask = new NotificationFetchTask(userName, password, getDateTimestamp());
    			fetchTask.execute();
    		}else {
    			Toast.makeText(getContext(), getResources().getString(R.string.str17), Toast.LENGTH_SHORT).show();
    		}
    	}

    }


    /**
     * Runs one notification request off the UI thread. The constructor runs on the caller's thread
     * and locks navigation. items is filled in doInBackground and read in onPostExecute, and
     * AsyncTask orders these two steps.
     */
    private class NotificationFetchTask extends AsyncTask<Object, Object, String> {
        ArrayList<NotificationItem> items = new ArrayList<>();
        LinearLayout progressBar;
        private String userName, password, dateTimestamp;

        /**
         * The third argument is the Time value from getDateTimestamp. The progress bar and
         * disabled buttons set here stay that way until onPostExecute or onStop.
         */
        public NotificationFetchTask(String username, String password, String weekNumber) {
        	progressBar = rootView.findViewById(R.id.linlaHeaderProgress);
            this.userName = username;
            this.password = password;
            this.dateTimestamp = weekNumber;
            progressBar.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
            previousButton.setEnabled(false);
        }

        /**
         * Posts USER, PASS, page=notification and Time as a UTF-8 form to personal.php under the
         * app's base URL. The result is "0" only when the body held a notification array that
         * parsed. Any exception, or a missing body, gives null.
         */
        @Override
        protected String doInBackground(Object... objArr) {
            String responseString = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String NOTIFICATION_API =  AppUtils.getBaseUrl(getContext()) +"/personal.php";
                HttpPost httpPost = new HttpPost(NOTIFICATION_API);

                List<NameValuePair> params = new ArrayList<NameValuePair>(4);
                params.add(new BasicNameValuePair("USER", this.userName));
                params.add(new BasicNameValuePair("PASS", this.password));
                params.add(new BasicNameValuePair("page", "notification"));
                params.add(new BasicNameValuePair("Time", this.dateTimestamp));
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));		
                HttpResponse response = httpClient.execute(httpPost);		
                HttpEntity httpEntity = response.getEntity();		
                items.clear();		
                if (httpEntity != null) {		
                    String json = EntityUtils.toString(httpEntity);		
                    if (json != null) {		
                        JSONObject jsonObject = new JSONObject(json);		
                        JSONArray jsonArray = jsonObject.getJSONArray("notification");		
                        // loop and add it to array or arrayList		
                        for (int i = 0; i < jsonArray.length(); i++) {		
                            JSONObject jsonArrayObject = jsonArray.getJSONObject(i);		
                            // optString gives an empty string for a missing time or notification
                            // field, so one incomplete entry does not stop the list from being
                            // built.
                            NotificationItem addView = new NotificationItem(jsonArrayObject.optString("time"),
                                    jsonArrayObject.optString("notification"));		
                            items.add(addView);		
                        }		
                        responseString = "0";
                    }
                }

            } catch (UnsupportedEncodingException e) {
            } catch (ClientProtocolException e2) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
            } finally {
                // The client is shut down on every path, errors included, so each task releases
                // its connections.
                httpClient.getConnectionManager().shutdown();
            }
            return responseString;
        }

        /**
         * A null result or an empty list shows emptyView in place of the list, while a non-empty
         * list gets a new NotificationAdapter. In every case the progress bar is hidden and
         * navigation is enabled again.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    if (items.size() > 0) {
                        if (getContext() != null && getContext() != null) {
                            adapter = new NotificationAdapter(getContext(), items);
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(adapter);
                            listView.refreshDrawableState();
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                nextButton.setEnabled(true);
                previousButton.setEnabled(true);
            } catch (Exception e) {}
        }


    }
}
