/*
 * Runs a work-day status page with four cards: work, trip, departure and vacation. Each card
 * switches a state that is stored as a "1"/"0" string in encrypted preferences ("WORK", "TRIP",
 * "DEPARTURE", "holiday"). refreshStatusUi rebuilds the labels, icons, elapsed-time counters and
 * the in-memory boolean flags from those strings, so preferences hold the state and the flags only
 * mirror them. onClick sends each tap through permission, GPS, location-mode and exclusion checks,
 * then flips the state, tells the running LocationService and may queue a status record in
 * LocationStore. Starting work can require a camera photo that onActivityResult uploads, and
 * ending work can require the position to lie inside a stored latitude/longitude box. Location
 * updates from the network provider are registered between onResume and onPause, and buffered
 * records are sent with UploadTask.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.transition.ChangeBounds;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.NetworkTypeHelper;
import com.tortenia.pits.network.UploadTask;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.db.StatusStore;
import com.tortenia.pits.services.LocationRecord;
import com.tortenia.pits.services.ResultCallback;
import com.tortenia.ruba_pits.pitslocation.AlarmActivity_customer_end_work;
import com.tortenia.ruba_pits.pitslocation.AlarmEndActivity_customer;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Firebase.PitsRegistrationIntentService;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.network.DayTasksTask;
import com.tortenia.ruba_pits.pitslocation.network.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.util.PermissionHelper;
import com.tortenia.ruba_pits.pitslocation.util.Timeouts;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class WorkStatusFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback {

    public static final String TAG = WorkStatusFragment.class.getSimpleName();
    /**
     * Set in initialize and cleared in onDestroyView only if it still points at this fragment, so
     * a newer page is not cleared by an older one.
     */
    private static WorkStatusFragment instance;
    /**
     * A new Timer is created each time startRefreshTimer runs, which happens from every
     * showWaitDialog call.
     */
    Timer refreshTimer;
    /**
     * Filled in onActivityResult from photoPath after the camera returns RESULT_OK.
     */
    Uri photoUri;

    /**
     * Written by createImageFile just before the camera is launched, then read back in
     * onActivityResult to find the captured image.
     */
    String photoPath;
    AlertDialog waitDialog;
    private Locale locale;
    /**
     * Mirrors of the "WORK", "TRIP" and "DEPARTURE" preferences. refreshStatusUi rewrites them,
     * and onClick reads them so that trip and departure need work and cannot run together.
     */
    private boolean workStarted = false, tripStarted = false, departureStarted = false;
    private TextView tripTitle, workTitle, departureTitle, pendingCountText, odometerText, visitNumberText, visitNotSentText,
            workTimeText, tripTimeText ;
    private RelativeLayout pageLayout;
    private CardView departureCard, vacationCard, workCard, tripCard;
    private View rootView, userInfoView;
    private LinearLayout headerProgress;
    private ImageView tripIcon, workIcon, rotateIcon, vacationIcon, departureIcon;
    private ObjectAnimator rotateAnimator;
    private TextView workNoteText, tripNoteText, departureNoteText, vacationNoteText;
    private SharedPreferences prefs;

    /**
     * Last known position, starting at 0. It is written by updateLocation and by the end-work
     * branch of onClick, and read by isInEndArea and isInStartArea.
     */
    private double currentLon = 0, currentLat = 0;
    public View waitView;
    private TimerTask refreshTask;
    private String personalUserType;
    private UploadTask uploadTask;
    /**
     * Non-null only while registered with LocationManager. requestLocation registers only when it
     * is null, and onPause unregisters it and resets it to null.
     */
    private LocationUpdateListener locationListener;

    private TextView  bufferCountText ,vacationRequestText;
    /**
     * Parsed in onCreateView from preferences that default to "0". With every bound at 0 the
     * strict comparisons can never pass, so the area checks return false.
     */
    private double endAreaMaxLat, endAreaMaxLon, endAreaMinLat, endAreaMinLon;
    private double startAreaMaxLat, startAreaMaxLon, startAreaMinLat, startAreaMinLon;

    private String userName, password;

    /**
     * Returns true only when the current point lies strictly inside the end box, so a point on an
     * edge counts as outside. Example: with latitude bounds 24.0 and 24.5, a latitude of 24.2
     * passes but 24.5 fails.
     */
    private boolean isInEndArea() {
        Log.d("STATUS2 ", "checkEndWorkArea: " + currentLat + " // " + endAreaMaxLat);
        // Check if user is within the allowed area (in or near the target location)
        if (endAreaMinLat < currentLat && currentLat < endAreaMaxLat) {
            if (endAreaMinLon < currentLon && currentLon < endAreaMaxLon) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same open-box test as isInEndArea, but against the start bounds. onClick uses it to decide
     * whether a start photo may be taken where one is required.
     */
    private boolean isInStartArea() {

        // Check if user is within the allowed area (in or near the target location)
        if (startAreaMinLat < currentLat && currentLat < startAreaMaxLat) {
            if (startAreaMinLon < currentLon && currentLon < startAreaMaxLon) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called at the top of every card tap. It only starts PitsRegistrationIntentService when
     * DeviceUtils reports the device online, and otherwise does nothing.
     */
    private void startRegistrationService() {
        boolean connected = DeviceUtils.isOnline(getContext());
        if (connected) {
            Intent intent = new Intent(getContext(), PitsRegistrationIntentService.class);
            getContext().startService(intent);
        }
    }

    /**
     * Creates an empty .jpg in the app's external pictures directory for the camera to write into.
     * createTempFile appends a unique suffix after the "JPEG_<timestamp>_" prefix, so two photos
     * taken in the same second still get different names.
     */
    private File createImageFile() throws IOException {

        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", new Locale("en-US")).format(new Date()) + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // onActivityResult needs this path later, because the camera intent only returns a result
        // code here.
        photoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Returns false only when both fine and coarse location are denied; either grant alone is
     * enough. On denial it shows a dialog that points to the app settings screen.
     */
    private boolean checkLocationPermission() {
        boolean enabled = true;
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Dialog dialog = PermissionHelper.createPermissionDialog(getActivity(), "location", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            enabled = false;
        }
        return enabled;
    }

    /**
     * Must run after rootView is inflated, because it binds every view from it. It also loads
     * prefs, which the rest of the fragment reads.
     */
    private void initialize() {
        prefs = DeviceUtils.getEncryptedPreferences(getContext());

        String language = prefs.getString("language", "");
        // Any "language" value containing "0" selects Arabic; every other value, including empty,
        // selects US English.
        if (language != null && language.contains("0")) {
            locale = new Locale("ar");
        } else {
            locale = new Locale("en", "US");
        }
        Log.d("Status2 ", "onLocationChanged Status: " + prefs.getString("status", ""));
        Locale.setDefault(locale);
        // Publishes this fragment through getInstance from the point its views exist.
        instance = this;

        Configuration config = new Configuration();
        config.locale = locale;
        // Pushes the chosen locale into the context resources, so later getString calls in this
        // fragment return text in that language.
        getContext().getResources().updateConfiguration(config, null);
        workIcon = rootView.findViewById(R.id.work);
        workCard = rootView.findViewById(R.id.cardView_work);
        workCard.setOnClickListener(this);
        odometerText = rootView.findViewById(R.id.user_odometer);
        visitNotSentText = rootView.findViewById(R.id.visit_not_send);
        visitNumberText = rootView.findViewById(R.id.visit_number);
        userInfoView = rootView.findViewById(R.id.user_info);
        odometerText.setOnClickListener(this);
        userInfoView.setOnClickListener(this);

        pendingCountText = rootView.findViewById(R.id.buffer_save_);
        tripIcon = rootView.findViewById(R.id.trip);
        tripCard = rootView.findViewById(R.id.cardView_trip);
        tripCard.setOnClickListener(this);
        waitView = rootView.findViewById(R.id.wait);
        rotateIcon = rootView.findViewById(R.id.rotate);
        departureCard = rootView.findViewById(R.id.cardView_dep);
        departureIcon = rootView.findViewById(R.id.departure);
        departureCard.setOnClickListener(this);
        vacationCard = rootView.findViewById(R.id.cardView_vac);
        vacationIcon = rootView.findViewById(R.id.take_vacation);
        vacationCard.setOnClickListener(this);
        // Placeholder animator; each card branch in onClick replaces it with one aimed at that
        // card's angle.
        rotateAnimator = ObjectAnimator.ofFloat(rotateIcon, "rotation", 360);
        workTitle = rootView.findViewById(R.id.txt_work);
        tripTitle = rootView.findViewById(R.id.txt_trip);
        bufferCountText = rootView.findViewById(R.id.buffer_save);
        bufferCountText.setOnClickListener(this);

        departureTitle = rootView.findViewById(R.id.txt_departure);
        pageLayout = rootView.findViewById(R.id.relative_page);
        pageLayout.setOnClickListener(this);
        // Credentials are read once here, and sendWeekdayRequest and uploadStartImage reuse them.
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        headerProgress = rootView.findViewById(R.id.linlaHeaderProgress);
        personalUserType = prefs.getString("personalUserType", "");
        workNoteText = rootView.findViewById(R.id.txt_work_note);
        tripNoteText = rootView.findViewById(R.id.txt_trip_note);
        departureNoteText = rootView.findViewById(R.id.txt_dep_note);
        vacationNoteText = rootView.findViewById(R.id.txt_vac_note);
        tripTimeText = rootView.findViewById(R.id.time_trip);
        workTimeText = rootView.findViewById(R.id.time_work);
        vacationNoteText = rootView.findViewById(R.id.txt_vac_note);
        vacationRequestText = rootView.findViewById(R.id.req_vacation);

        if (personalUserType != null) {
            personalUserType.equals("1");
        }
        // Runs last because it needs prefs and the odometer and visit text views already bound.
        updateOdometerUi();

        Log.d("Status2", "declaration: " + prefs.getString("status", ""));

    }

    // Requests today's tasks for the current day of the week
    private void sendWeekdayRequest() {
        // Maps Calendar's 1 (Sunday) to 7 (Saturday) onto the codes sent to the server. Sunday to
        // Friday become the Calendar value plus one, and Saturday falls to the default "1".
        // Example: Tuesday is Calendar value 3, so it sends "4".
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String day = "1";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                day = "2";
                break;
            case Calendar.MONDAY:
                day = "3";
                break;
            case Calendar.TUESDAY:
                day = "4";
                break;
            case Calendar.WEDNESDAY:
                day = "5";
                break;
            case Calendar.THURSDAY:
                day = "6";
                break;
            case Calendar.FRIDAY:
                day = "7";
                break;
            default:
                break;
        }
        // The header progress bar is hidden again in onResult(String) once a non-null response
        // arrives.
        headerProgress.setVisibility(View.VISIBLE);
        // Run on the thread pool so it does not queue behind other AsyncTasks on the default
        // serial executor. This fragment receives the response as ResponseCallback.
        new DayTasksTask(userName, password, day, getContext(), this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called from both onCreate and onResume. The null check on locationListener stops the second
     * call from registering a duplicate listener.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {
        Log.d("Status2", "location: ");
        String providerName;
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Only when both permissions are denied; either grant goes to the registration branch.
            requestLocationPermission();
        } else {
            Log.d("status 2 ", "location: Permission Denied.!");
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            providerName = LocationManager.NETWORK_PROVIDER;
            if (locationListener == null) {
                locationListener = new LocationUpdateListener(this);
                // A minimum time and distance of 0 ask for every update the network provider
                // produces. The listener is built around this fragment.
                locationManager.requestLocationUpdates(providerName, 0, 0, locationListener);
            }
        }
    }

    private void requestLocationPermission() {
        // Asks for fine and coarse location together under request code 101.
        androidx.core.app.ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                101);
    }

    /**
     * Sends buffered location records only when the store yields a non-empty array. The same store
     * is read twice, and both arrays are handed to UploadTask.
     */
    private void uploadBufferedData() {
        /*
          Method to upload the buffered records
         */
        LocationStore locationStore=LocationStore.getInstance(getContext());
        JSONArray jsonArray, jsonBackArray;
        jsonArray = locationStore.toUploadJson();
        jsonBackArray = locationStore.toUploadJson();
        if (jsonArray.length() > 0) {
            // Allows at most one upload task from this fragment at a time. A new task is built
            // only when there is none yet or the last one has FINISHED.
            if (uploadTask == null || (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.FINISHED)) {
                uploadTask = new UploadTask(null, 3, jsonBackArray, jsonArray, this, getContext());
                try {
                    // An AsyncTask can execute only once, so each upload uses the freshly built
                    // instance. Any exception from starting it is printed and ignored.
                    uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null before initialize runs and after onDestroyView, so callers must check for null.
     */
    public static WorkStatusFragment getInstance() {
        return instance;
    }

    /**
     * Shows "odometer_trip" with " km" appended, and the "number_visit" count. startWork resets
     * both to zero.
     */
    private void updateOdometerUi() {
        String odoN = prefs.getString("odometer_trip", "0") + " km";
        odometerText.setText(odoN);
        int mNum = prefs.getInt("number_visit", 0);
        visitNumberText.setText(String.valueOf(mNum));
    }

    /**
     * Only stores the coordinates; it does not run any area check by itself.
     */
    void updateLocation(Location location) {
        currentLat = location.getLatitude();
        currentLon = location.getLongitude();
        Log.d("Location ", "getLastUpdateLocation: " + currentLon + " // " + currentLat);
    }

    /**
     * Sends a multipart POST to the stored base "url" plus "/personal.php" with the credentials,
     * page "start_image" and the image file. The wait view is shown first, and PhotoUploadCallback
     * receives the response.
     */
    private void uploadStartImage(File file) {
        showWaitView(View.VISIBLE);

        final com.loopj.android.http.AsyncHttpClient httpRequester = new com.loopj.android.http.AsyncHttpClient();
        // Zero retries, so one network failure goes straight to the callback.
        httpRequester.setMaxRetriesAndTimeout(0, Timeouts.timeoutMillis);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

        String urlString = DeviceUtils.getEncryptedPreferences(getContext()).getString("url", "") + "/personal.php";
        // The image is put last, so a missing image file cannot keep the other params out.
        try {
            params.put("USER", userName);
            params.put("PASS", password);
            params.put("page", "start_image");
            params.put("image", file);

        } catch (FileNotFoundException ignored) {
        }
        // Asynchronous: the method returns at once, and the result reaches PhotoUploadCallback
        // later.
        httpRequester.post(getContext(), urlString, params, new PhotoUploadCallback(this));
    }

    /**
     * "end_work_hours" set to "0" (also the default) turns the check off. Otherwise the elapsed
     * hours from DeviceUtils.hoursSince are compared with the limit. Both strings must be
     * integers, or Integer.parseInt throws NumberFormatException.
     */
    private void checkAutoEndWork(String timeStartAt) {
        Log.d("Status2", "endWorkAfterHours: " + prefs.getString("end_work_hours", ""));
        Log.d("Status2", "endWorkAfterHours: " + timeStartAt);
        Log.d("Status2", "endWorkAfterHours: " + DeviceUtils.hoursSince(timeStartAt));

        String autoEndShift = prefs.getString("end_work_hours", "0");
        if (autoEndShift.equals("0")) {
            return;
        }
        int current = Integer.parseInt(DeviceUtils.hoursSince(timeStartAt));
        int editCount = Integer.parseInt(autoEndShift);
        // Example: a limit of "8" and 9 elapsed hours gives 9 >= 8, so the forced end screen
        // opens. refreshStatusUi calls this on each refresh while working, so every later refresh
        // past the limit opens it again.
        if (current >= editCount) {
            Log.d("Status2", "endWorkAfterHours: End Work Now.!");
            Intent intent = new Intent(getContext(), AlarmEndActivity_customer.class);
            // NEW_TASK lets the activity start from this context even without a calling activity
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_force_end_work", true);
            startActivity(intent);
        }
    }

    /**
     * The order matters: initialize must bind views and load prefs before refreshStatusUi and
     * updateBufferCounts use them, and before the area bounds are parsed from prefs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.status_2, container, false);
        initialize();
        refreshStatusUi();
        updateBufferCounts();
        // Double.parseDouble throws NumberFormatException if a stored bound is not numeric.
        endAreaMaxLat = Double.parseDouble(prefs.getString("LAT_MAX_END", "0"));
        endAreaMaxLon = Double.parseDouble(prefs.getString("LON_MAX_END", "0"));
        endAreaMinLat = Double.parseDouble(prefs.getString("LAT_MIN_END", "0"));
        endAreaMinLon = Double.parseDouble(prefs.getString("LON_MIN_END", "0"));

        startAreaMinLat = Double.parseDouble(prefs.getString("LAT_MIN_START", "0"));
        startAreaMinLon = Double.parseDouble(prefs.getString("LON_MIN_START", "0"));
        startAreaMaxLat = Double.parseDouble(prefs.getString("LAT_MAX_START", "0"));
        startAreaMaxLon = Double.parseDouble(prefs.getString("LON_MAX_STAR", "0"));

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts any request code with RESULT_OK; the only startActivityForResult call here is
        // takePhoto's request code 1.
        if (resultCode == Activity.RESULT_OK) {
            try {

                // A null photoPath makes new File throw, and the catch below prints and ignores
                // the exception, so no upload starts.
                photoUri = Uri.fromFile(new File(photoPath));
                uploadStartImage(new File(photoPath));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Comparing with true autoboxes it to Boolean.TRUE, so only a Boolean true result starts the
     * next upload pass and refreshes the pending counts.
     */
    @Override
    public void onResult(Object response) {
        if (response != null) {
            if (response.equals(true)) {
                uploadBufferedData();
                updateBufferCounts();
            }
        }
    }

    /**
     * With isStart true, OK records status "11", sets "holiday" to "1", "track" to "0" and
     * "status" to "3", and stops LocationService tracking if it runs. With isStart false, OK
     * records "12", clears "holiday" and resets the alarm for user types containing "1".
     */
    public void showHolidayDialog(String msg, final boolean isStart) {
        String userType = prefs.getString("user_type", "");
        // The editor is created before the dialog and captured by the OK lambda, so its edits are
        // written only when OK is pressed.
        SharedPreferences.Editor editor = prefs.edit();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.str13));
        builder.setMessage(msg);
        // Handle OK button click
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            if (isStart) {
                // The status record is queued before the preferences change.
                sendStatusRecord("11");
                editor.putString("holiday", "1");
                editor.putString("track", "0");
                editor.putString("status", "3");
                editor.apply();
                if (AppUtils.isServiceRunning(getContext())) {
                    LocationService locationService = LocationService.getInstance();
                    if (locationService != null) {
                        locationService.stopTracking();
                    }
                }
            } else {
                sendStatusRecord("12");
                editor.putString("holiday", "0");
                // commit writes synchronously here, unlike apply in the start branch.
                editor.commit();
                if (userType.contains("1")) {
                    AppUtils.resetAlarm(getContext());
                }
            }
            // Runs after the "holiday" flag has been written, so the vacation card shows the new
            // state.
            updateVacationButton();
        });
        // Handle cancel button click
        builder.setNeutralButton(getResources().getString(R.string.Cancel), (DialogInterface dialog,
                                                                            int which) -> {
                    // For user types containing "1", cancelling a vacation start also resets the
                    // alarm; cancelling an end does not.
                    if (isStart && userType.contains("1")) {
                        AppUtils.resetAlarm(getContext());
                    }
                    dialog.cancel();
                }
        );
        Dialog dialog = builder.create();
        // Outside touches do not close it, so the user must pick OK or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Compares the year and the day of the year with today.
     */
    public boolean isSameDay(long timestamp) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(timestamp);
        Calendar cal2 = Calendar.getInstance();
        int day1 = cal2.get(Calendar.DAY_OF_YEAR);
        int day2 = cal1.get(Calendar.DAY_OF_YEAR);
        // The year check keeps the same day number in another year from matching. Example: day 61
        // of last year and day 61 of this year give false.
        return day1 == day2 && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * A null response leaves the header progress bar visible. A response containing "1" switches
     * the drawer to item 2.
     */
    @Override
    public void onResult(String response) {
        if (response != null) {
            headerProgress.setVisibility(View.GONE);
            if (response.contains("1")) {
                Menu.getInstance().selectDrawerItem(2, "0");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ChangeBounds animates the shared element's size and position over 500 ms when the page
        // is entered.
        ChangeBounds changeBoundsTransition = new ChangeBounds();
        changeBoundsTransition.setDuration(500);
        setSharedElementEnterTransition(changeBoundsTransition);

        // Starts location work before the view exists; getContext is already available because the
        // fragment is attached.
        requestLocation();

        Log.d("Status2 ", "onCreate: Authority Name " + PermissionHelper.getFileProviderAuthority(getContext().getPackageName()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getInstance (the alarm screens, the schedule alarm) reaches the page only while it is shown.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume and registers again after onPause has removed and nulled the
        // listener.
        requestLocation();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks skip the unregister when nothing is registered or the fragment is
        // detached. Nulling the listener lets the next onResume register a new one.
        if (locationListener != null && getContext() != null) {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    // Slides the wait view in and sets its visibility
    public void showWaitView(int visibility) {
        // The 100 ms slide-up animation plays for any visibility value, including the one that
        // hides the view.
        Animation bottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.up_from_bottom);
        bottomUp.setDuration(100);
        waitView.startAnimation(bottomUp);
        waitView.setVisibility(visibility);
    }

    /**
     * Queues a status-only LocationRecord carrying a UTC timestamp, device id, battery level, the
     * "odometer" preference and the given status code. The connection field is the network name
     * followed by ",true" or ",false" for online state. The other numeric fields are placeholders
     * of "0" or "-1".
     */
    public void sendStatusRecord(String status) {
        Locale myLocale = new Locale("en-US");
        LocationStore locationStore = LocationStore.getInstance(getContext());

        SimpleDateFormat timeStampFormat;
        timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", myLocale);

        TimeZone tz = TimeZone.getTimeZone("UTC");
        // UTC formatting makes the timestamp independent of the device's time zone.
        timeStampFormat.setTimeZone(tz);

        long millis = Calendar.getInstance().getTimeInMillis();
        String timeStamp = timeStampFormat.format(millis);

        SharedPreferences prefDB = DeviceUtils.getEncryptedPreferences(getContext());

        String odometer = prefDB.getString("odometer", "0");
        Log.d("SendLocationOdo", "send_cacation_value: " + odometer);

        String networkName = NetworkTypeHelper.getConnectionName(getContext());
        boolean networkStatus = DeviceUtils.isOnline(getContext());

        String connectionType = networkName + "," + networkStatus;
        LocationRecord record = new LocationRecord(
                "0",
                "0",
                "0",
                timeStamp,
                DeviceUtils.getDeviceId(getContext()),
                "0",
                String.valueOf(DeviceUtils.getBatteryLevel(getContext())),
                "0",
                "0",
                connectionType,
                "-1",
                "0",
                "0",
                status,
                "0",
                "0",
                odometer,
                "0",
                "0",
                "0"
        );
        try {
            // A failed save is swallowed, so the record is lost without any message, but the sync
            // below still runs.
            locationStore.save(record, "0", 0);
        } catch (Exception e) {
        }
        // Asks the menu screen to send pending records right away; Menu.getInstance() must be
        // non-null here.
        Menu.getInstance().syncPendingRecords();
        prefDB.getString("holiday", "");
    }

    /**
     * Shown when GPS is off. It does nothing if the fragment is detached, and both buttons hand
     * control to listeners built around this fragment.
     */
    public void showConfirmDialog() {
        Context context = getContext();
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getResources().getString(R.string.str6));
            builder.setMessage(getResources().getString(R.string.str7));

            // Handle OK button click for location settings
            builder.setPositiveButton(getResources().getString(R.string.ok), new LocationSettingsListener(this));
            builder.setNeutralButton(getResources().getString(R.string.Cancel), new CancelListener(this));

            final Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Shows a non-cancelable wait dialog whose only button goes to DismissListener, then starts
     * the refresh timer. Any exception, such as showing on a finishing activity, is ignored.
     */
    public void showWaitDialog() {
        try {
            Context context = getContext();
            if (context != null) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);

                View view = LayoutInflater.from(getContext()).inflate(R.layout.wait, null);
                builder.setCancelable(false);

                builder.setView(view);
                builder.setPositiveButton(getResources().getString(R.string.Cancel), new DismissListener(this));
                // Kept in a field so that code outside this method can dismiss it later.
                waitDialog = builder.create();
                waitDialog.show();
                startRefreshTimer();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Plays the alert sound, R.raw.patterngrey, addressed by its numeric id.
     */
    public void playAlertSound() {
        Context context = getContext();
        if (context != null) {
            // android.resource URIs accept a numeric resource id after the package name, so the
            // raw sound can be played without a file path.
            Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.patterngrey);
            Ringtone r = RingtoneManager.getRingtone(getContext(), notification);
            r.play();
        }
    }

    public void startRefreshTimer() {
        // java.util.Timer runs its tasks on its own background thread, not the main thread.
        refreshTimer = new Timer();

        // create the task to run on the timer
        createRefreshTask();
        // first run after a second, then every two minutes
        refreshTimer.schedule(refreshTask, 1000, 120000);
    }

    /**
     * Returns the service's own answer, or false when no LocationService instance exists.
     */
    public boolean sendStatusToService(String status) {
        LocationService locationService = LocationService.getInstance();
        if (locationService != null) {
            return locationService.updateStatus(status, "0", false);
        }
        return false;
    }

    // Stores the tracking flag
    public void saveTrackState(String s) {
        SharedPreferences prefDB = DeviceUtils.getEncryptedPreferences(getContext());
        SharedPreferences.Editor prefDbEditor = prefDB.edit();
        // Start work and end departure write "1"; end work and start departure write "0".
        prefDbEditor.putString("track", s);
        prefDbEditor.apply();
    }

    @Override
    public void onClick(View v) {

        // Check for location source

        SharedPreferences sharedPreferences = DeviceUtils.getEncryptedPreferences(getContext());
        String holiday;
        // GPS state and location mode are read once per tap, before the branches use them.
        boolean isGpsEnabled = DeviceUtils.isGpsEnabled(getContext());
        int mode = DeviceUtils.getLocationMode(getContext());

        // Runs on every tap, including the ones that only hide the keyboard or refresh counts.
        startRegistrationService();

        String errorMessage = null;
        holiday = sharedPreferences.getString("holiday", "");


        if (v.getId() == R.id.cardView_vac) {
            String tripStatus = sharedPreferences.getString("TRIP", "0");
            String workStatus = sharedPreferences.getString("WORK", "0");
            String dep = sharedPreferences.getString("DEPARTURE", "0");
            // Vacation is refused while any of trip, work or departure is active; the error is
            // shown by the shared alert at the end.
            if (tripStatus.contains("1") || workStatus.contains("1") || dep.contains("1")) {
                errorMessage = getResources().getString(R.string.str5);
            } else {
                String isHoliday = sharedPreferences.getString("holiday", "");
                if (isHoliday.contains("1")) {
                    showHolidayDialog(getResources().getString(R.string.endtholiday), false);
                } else {
                    showHolidayDialog(getResources().getString(R.string.startholiday), true);
                }
                return;
            }
        } else if (v.getId() == R.id.cardView_work) {

            // Permission is checked before the holiday flag, so a missing permission always shows
            // its dialog first.
            if (!checkLocationPermission()) {
                return;
            }
            if (!holiday.contains("1")) { // No Holiday

                if (!isGpsEnabled) { // GPS Not Enabled
                    showConfirmDialog();
                    return;
                }

                // Only LOCATION_MODE_HIGH_ACCURACY passes; battery-saving and device-only modes
                // show the location error dialog.
                if (mode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    AppUtils.showLocationErrorDialog(getActivity(), getContext());
                    return;
                }
                // Work cannot be started or ended while a trip or departure is active; an alert
                // and a sound explain why.
                if (tripStarted || departureStarted) {
                    String msgg = getResources().getString(R.string.str5);
                    AppUtils.showAlert(msgg, getContext());
                    playAlertSound();
                    return;
                } else {
                    if (workStarted) {
                        String customerT = sharedPreferences.getString("user_type", "");
                        String timerWork = sharedPreferences.getString("timer_work", "");
                        // For user type "1" with "timer_work" set to "work", ending is refused
                        // with a toast.
                        if (customerT != null && customerT.equals("1") && timerWork != null
                                && timerWork.equals("work")) {
                            AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str35));
                        } else {
                            String image_end_work = sharedPreferences.getString("work_flag_end", "0");
                            // to check if it has the photo work for end or not .
                            if (image_end_work.equals("1")) {
                                sharedPreferences.getString("geozone_name_end", "0");
                                String workEndLon = sharedPreferences.getString("geozone_lon_end", "0");
                                String workEndLat = sharedPreferences.getString("geozone_lat_end", "0");
                                Location mLocationWorkEnd = new Location("loc_work");
                                mLocationWorkEnd.setLatitude(Double.parseDouble(workEndLat));
                                mLocationWorkEnd.setLongitude(Double.parseDouble(workEndLon));

                                LocationService locationService = LocationService.getInstance();
                                // Without a LocationService instance the area check is skipped and
                                // the end goes on to the task check.
                                if (locationService != null) {
                                    Location location = locationService.getCurrentLocation();
                                    // Takes the service's position rather than this fragment's
                                    // listener value for this check.
                                    currentLon = location.getLongitude();
                                    currentLat = location.getLatitude();
                                    //  Check if user is within the allowed area for end work
                                    if (isInEndArea()) {
                                        // user inside the area for end work

                                    } else {
                                        // Outside the end box an alarm screen opens and work stays
                                        // started.
                                        Intent intent = new Intent(getContext(), AlarmActivity_customer_end_work.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        return;
                                    }
                                }

                            }
                            // Ending is refused while any task is undone or the user is still
                            // checked in.
                            int countTaskUndone = TaskDao.getInstance(getContext()).countUndoneTasks();
                            Log.d("Status2Click", "onClick: " + sharedPreferences.getBoolean("is_checked_in", false));
                            if (countTaskUndone != 0
                                    || sharedPreferences.getBoolean("is_checked_in", false)) {
                                AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.error_end_task));
                            } else {
                                workTitle.setText(getResources().getString(R.string.start_work));
                                workIcon.setImageResource(R.drawable.login);
                                workNoteText.setText(getResources().getString(R.string.click_work));
                                // Resets the in-memory flag and labels right away, before the
                                // stored "WORK" value is cleared below.
                                workStarted = false;
                                saveTrackState("0");

                                SharedPreferences.Editor pEditor = sharedPreferences.edit();
                                pEditor.putString("WORK", "0");
                                // Ending writes "status" "3" and clears the check-in flag; the
                                // service gets the same "3" code next.
                                pEditor.putString("status", "3");
                                pEditor.putString("stop_timer", "no");
                                pEditor.putBoolean("is_checked_in", false);
                                pEditor.apply();
                                sendStatusToService("3");
                                refreshStatusUi();
                                // The wait dialog also starts the refresh timer, then any buffered
                                // records are uploaded.
                                showWaitDialog();
                                Log.d(WorkStatusFragment.class.getName(), "onClick: Upload Buffer Data");
                                uploadBufferedData();
                                AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str29));
                            }
                        }

                    } else {
                        // if worked stopped .
                        String workFlag = sharedPreferences.getString("work_flag", "0");
                        String currentPhotoWork = sharedPreferences.getString("photo_work", "0");
                        Log.d("Status2 ", "onClick: " + workFlag + " Photo Work " + currentPhotoWork);
                        if (currentPhotoWork != null && currentPhotoWork.equals("1")) {
                            if (workFlag.equals("0")) {
                                takePhoto();
                            } else if (workFlag.equals("1")) {
                                if (!isInStartArea()) {
                                    Intent intent = new Intent(getContext(), AlarmEndActivity_customer.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    takePhoto();
                                }
                            }
                        } else {
                            // Without the photo requirement work starts at once and the odometer
                            // and visit display is reset.
                            startWork();
                            updateOdometerUi();
                        }
                    }

                    // The rotate icon is turned to 0 degrees for work, 240 for trip and 120 for
                    // departure. Taps that returned earlier do not turn it.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rotateIcon, "rotation", 0);
                    rotateAnimator = objectAnimator;
                    rotateAnimator.setDuration(1000);
                    rotateAnimator.start();
                    return;
                }
            } else {
                errorMessage = getResources().getString(R.string.str24);
            }
        } else if (v.getId() == R.id.cardView_trip) {

            if (!holiday.contains("1")) { // NO Holiday
                // Re-reads preferences first, so the flags checked below match the stored state.
                refreshStatusUi();
                // The checks run in this order: work started, then GPS on, then high-accuracy
                // mode. Each failure shows its own alert or dialog and returns.
                if (workStarted) { // work start
                    if (isGpsEnabled) { // location enabled
                        if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                            if (tripStarted) {
                                // if trip started
                                sendStatusToService("0");
                                tripTitle.setText(getResources().getString(R.string.start_trip));
                                tripIcon.setImageResource(R.drawable.start_trip);
                                tripNoteText.setText(getResources().getString(R.string.click_start_trip));
                                tripStarted = false;
                                SharedPreferences.Editor pEditor = sharedPreferences.edit();
                                pEditor.putString("TRIP", "0");
                                pEditor.apply();
                                refreshStatusUi();
                                AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str30));

                            } else {
                                // A trip cannot start during a departure.
                                if (departureStarted) {
                                    String msgg = getResources().getString(R.string.str4);
                                    AppUtils.showAlert(msgg, getContext());
                                    playAlertSound();
                                    return;
                                } else {
                                    sendStatusToService("1");
                                    tripTitle.setText(getResources().getString(R.string.end_trip));
                                    tripIcon.setImageResource(R.drawable.end_trip);
                                    tripNoteText.setText(getResources().getString(R.string.click_end_trip));
                                    tripStarted = true;
                                    SharedPreferences.Editor pEditor = sharedPreferences.edit();
                                    pEditor.putString("TRIP", "1");
                                    // The trip start time in milliseconds, which refreshStatusUi
                                    // uses for the trip timer.
                                    pEditor.putString("time_start_trip", String.valueOf(Calendar.getInstance().getTimeInMillis()));

                                    pEditor.apply();
                                    refreshStatusUi();
                                    AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str31));
                                }
                            }

                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rotateIcon, "rotation", 240);
                            rotateAnimator = objectAnimator;
                            rotateAnimator.setDuration(1000);
                            rotateAnimator.start();
                            return;
                        }
                        AppUtils.showLocationErrorDialog(getActivity(), getContext());
                        return;
                    }
                    showConfirmDialog();
                    return;
                } else {
                    AppUtils.showAlert(getResources().getString(R.string.str1), getContext());
                    playAlertSound();
                    return;
                }
            } else {
                errorMessage = getResources().getString(R.string.str24);
            }
        } else if (v.getId() == R.id.cardView_dep) {
            // Departure needs no holiday, work started, GPS on and high-accuracy mode, in that
            // order. Unlike trip, it does not call refreshStatusUi before the checks.
            if (!holiday.contains("1")) {
                if (workStarted) { // work start
                    if (isGpsEnabled) { // location enabled
                        if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                            // Ending a departure writes "DEPARTURE" "0", "status" "5" and "track"
                            // "1". Code "5" is sent to the service only when it is running.
                            if (departureStarted) {
                                departureTitle.setText(getResources().getString(R.string.start_departure));
                                departureNoteText.setText(getResources().getString(R.string.click_start_dep));
                                departureStarted = false;
                                saveTrackState("1");
                                SharedPreferences.Editor pEditor = sharedPreferences.edit();
                                pEditor.putString("DEPARTURE", "0");
                                pEditor.apply();

                                SharedPreferences.Editor pEditor2 = sharedPreferences.edit();
                                pEditor2.putString("status", "5");
                                pEditor2.apply();
                                if (AppUtils.isServiceRunning(getContext())) {
                                    sendStatusToService("5");
                                }
                                refreshStatusUi();
                                if (getActivity() != null) {
                                    AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str33));
                                }
                            } else {
                                // A departure cannot start during a trip; the alert and sound
                                // explain why.
                                if (tripStarted) {
                                    errorMessage = getResources().getString(R.string.str2);
                                    AppUtils.showAlert(errorMessage, getContext());
                                    playAlertSound();
                                    return;
                                }
                                // Starting a departure sends "4" and writes "track" "0" with
                                // "DEPARTURE" "1".
                                sendStatusToService("4");
                                departureTitle.setText(getResources().getString(R.string.end_departure));
                                departureNoteText.setText(getResources().getString(R.string.click_end_dep));
                                departureStarted = true;
                                saveTrackState("0");

                                SharedPreferences.Editor pEditor = sharedPreferences.edit();
                                pEditor.putString("DEPARTURE", "1");
                                pEditor.apply();

                                refreshStatusUi();
                                if (getActivity() != null) {
                                    AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str32));
                                }
                            }
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rotateIcon, "rotation", 120);
                            rotateAnimator = objectAnimator;
                            rotateAnimator.setDuration(1000);
                            rotateAnimator.start();
                            return;
                        }
                        AppUtils.showLocationErrorDialog(getActivity(), getContext());
                        return;
                    }
                    showConfirmDialog();
                    return;
                } else {
                    String msg = getResources().getString(R.string.str1);
                    AppUtils.showAlert(msg, getContext());
                    // When detached it returns after the alert, with no toast and no sound.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str1));
                    playAlertSound();
                    return;
                }
            } else {
                errorMessage = getResources().getString(R.string.str24);
            }
        } else if (v.getId() == R.id.relative_page) { // Hide keyboard
            AppUtils.hideKeyboard(getContext(), v);
            return;
        } else if (v.getId() == R.id.buffer_save) { //Refresh Buffer
            updateBufferCounts();
            return;
        } else if (v.getId() == R.id.user_odometer) { //Refresh Odometer
            updateOdometerUi();
            return;
        } else if (v.getId() == R.id.user_info) {
            updateBufferCounts();
            uploadBufferedData();
            return;
        } else {
            return;
        }

        // Reached only from the blocked-vacation branch and the holiday branches of work, trip and
        // departure, each of which sets errorMessage first.
        AppUtils.showAlert(errorMessage, getContext());
    }

    /**
     * Marks work as started on screen and in preferences, tells a running service "2" and
     * refreshes the page. It also shows the wait dialog and offers to load today's tasks. The task
     * prompt appears before the preferences are written, but its OK callback runs later.
     */
    public void startWork() {

        workTitle.setText(getResources().getString(R.string.end_work));
        workIcon.setImageResource(R.drawable.logout2);
        workNoteText.setText(getResources().getString(R.string.click_end_work));
        workStarted = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.str39));
        builder.setCancelable(true);

        // Handle OK button click
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) ->
                sendWeekdayRequest());
        builder.setNeutralButton(getResources().getString(R.string.Cancel), (dialog, which) -> dialog.cancel());
        builder.create().show();
        saveTrackState("1");
        SharedPreferences.Editor pEditor = prefs.edit();
        pEditor.putString("WORK", "1");
        pEditor.putString("status", "2");
        pEditor.putString("firstrun", "1");
        pEditor.putString("stop_timer", "no");
        // Stored in seconds, while "start_work_time_milliseconds" and "time_click_start" keep
        // milliseconds. Example: 1,700,000,000,123 ms is stored as "1700000000".
        pEditor.putString("start_time", String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000));
        pEditor.putString("start_work_time_milliseconds", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        pEditor.putBoolean("dont_stop", false);
        pEditor.putInt("number_visit", 0);
        pEditor.putString("odometer_trip", "0");
        pEditor.putString("cancel_lon", "0");
        pEditor.putString("cancel_lat", "0");
        // refreshStatusUi reads this key for the work timer and the auto-end check.
        pEditor.putString("time_click_start", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        pEditor.apply();
        boolean serviceRunning = AppUtils.isServiceRunning(getContext());
        if (serviceRunning) {
            sendStatusToService("2");
        }
        refreshStatusUi();
        showWaitDialog();
        AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str28));
        // to get customer task today
        String msg = prefs.getString("get_customer", "0");
        // "time_start" is stored in seconds (below), isSameDay takes milliseconds.
        boolean isSameDay = isSameDay(Long.parseLong(prefs.getString("time_start", "0")) * 1000);
        // Example: the default "0" becomes timestamp 0, which is never today, so checkInsurance
        // runs on the first start.
        if (msg.equals("1") && !isSameDay) {
            Menu.getInstance().checkInsurance();
            // The same editor is reused after its first apply; this change is written by the apply
            // below.
            pEditor.putString("time_start", String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000));
        }

        pEditor.apply();
    }

    /**
     * Needs CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing, a dialog that points to the
     * app settings screen is used. If no camera app resolves the intent, or the image file cannot
     * be created, it returns without any message.
     */
    private void takePhoto() {
        Dialog dialog;
        if (PermissionHelper.hasPermission(getActivity(),android.Manifest.permission.CAMERA)) {
            if (PermissionHelper.hasPermission(getActivity(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();

                    } catch (IOException ignored) {
                    }

                    if (photoFile != null) {
                        Uri photoURI = FileProvider.getUriForFile(getContext(), PermissionHelper.getFileProviderAuthority(getContext().getPackageName()), photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // Request code 1; onActivityResult then uploads the image at photoPath.
                        startActivityForResult(takePictureIntent, 1); // for start photo work .
                    }
                }
                return;
            }

            dialog = PermissionHelper.createPermissionDialog(getActivity(), "WRITE_EXTERNAL_STORAGE", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            if (dialog.isShowing()) return;
        } else {
            dialog = PermissionHelper.createPermissionDialog(getActivity(), "CAMERA", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            if (dialog.isShowing()) return;
        }
        dialog.show();
    }

    public void updateBufferCounts() {

        LocationStore locationStore=LocationStore.getInstance(getContext());
        StatusStore statusStore = StatusStore.getInstance(getContext());



        // Pending count is buffered locations plus stored statuses. Example: 5 locations and 2
        // statuses show "7" in both text views.
        Integer recordSize = locationStore.countAll()+statusStore.countStatuses();
        bufferCountText.setText(String.valueOf(recordSize));
        pendingCountText.setText(String.valueOf(recordSize));
        // Geofence events still in the location store are shown separately as visits not sent.
        int geo = locationStore.countGeofenceEvents();
        visitNotSentText.setText(String.valueOf(geo));
    }

    public void createRefreshTask() {
        // A new StopTimersTask is needed for each Timer, because a TimerTask that was scheduled
        // once cannot be scheduled again.
        refreshTask = new StopTimersTask(this);
    }

    /**
     * Rebuilds every card from preferences: the trip card and its timer, then work, then
     * departure. It also sets the flags onClick depends on, so it must run after any preference
     * change for the UI to match.
     */
    public void refreshStatusUi() {
        updateVacationButton();
        SharedPreferences sp = DeviceUtils.getEncryptedPreferences(getContext());

        String trip = sp.getString("TRIP", "0");
        String workStatus = sp.getString("WORK", "0");
        String departureStatus = sp.getString("DEPARTURE", "0");
        String timeClickStart = sp.getString("time_click_start", "0");
        Log.d("Status2 Time Start At: ", "set_status: " + timeClickStart);
        String timeStartTrip = sp.getString("time_start_trip", "0");

        if (trip.equals("1")) {
            // if trip started
            tripIcon.setImageResource(R.drawable.end_trip);
            tripTitle.setText(getResources().getString(R.string.end_trip));
            tripNoteText.setText(getResources().getString(R.string.click_end_trip));
            tripStarted = true;
            tripTimeText.setTextColor(getResources().getColor(R.color.red));
            // "0" means no trip start time was stored, so the timer shows "00:00".
            if (timeStartTrip.equals("0")) {
                tripTimeText.setText("00:00");

            } else {
                long convertTimeStartAt = Long.parseLong(timeStartTrip);

                // Example: 5,580,000 ms elapsed gives 5,580 s, 93 min and 1 h, which shows as
                // "1:33".
                long duration = Calendar.getInstance().getTimeInMillis() - convertTimeStartAt;

                // Convert milliseconds to seconds
                long seconds = duration / 1000;
                // Convert seconds to minutes

                long minutes = seconds / 60;

                // Convert minutes to hours
                long hours = minutes / 60;

                String countHourMin = "";

                // A start time later than the device clock gives negative hours, and only the hour
                // part is made positive here.
                if (hours < 0) {
                    hours *= -1;
                }
                countHourMin = String.valueOf(hours);


                countHourMin += String.format(Locale.US, ":%02d", minutes % 60);

                tripTimeText.setText(countHourMin);
                tripTimeText.setTextColor(getResources().getColor(R.color.red));
            }

        } else {
            tripIcon.setImageResource(R.drawable.start_trip);
            tripTitle.setText(getResources().getString(R.string.start_trip));
            tripNoteText.setText(getResources().getString(R.string.click_start_trip));
            tripStarted = false;
            tripTimeText.setText("00:00");
            tripTimeText.setTextColor(getResources().getColor(R.color.color_text_black));
        }

        if (workStatus != null && workStatus.equals("1")) {
            workIcon.setImageResource(R.drawable.logout2);
            workTitle.setText(getResources().getString(R.string.end_work));
            workNoteText.setText(getResources().getString(R.string.click_end_work));
            workStarted = true;

            // to start service if stop for some reason .
            if (getContext() != null && !AppUtils.isServiceRunning(getContext()) && departureStatus.equals("0")) {
                Intent intentS = new Intent(getContext(), LocationService.class);
                getContext().stopService(intentS);
                getContext().startService(intentS);
            }
            workTimeText.setTextColor(getResources().getColor(R.color.red));
            if (!timeClickStart.equals("0")) {

                // Uses the same hours:minutes conversion as the trip timer, starting from
                // "time_click_start".
                long convertTimeStartAt = Long.parseLong(timeClickStart);

                long duration = Calendar.getInstance().getTimeInMillis() - convertTimeStartAt;

                // Convert milliseconds to seconds
                long seconds = duration / 1000;
                // Convert seconds to minutes

                long minutes = seconds / 60;

                // Convert minutes to hours
                long hours = minutes / 60;
                String countHourMin = "";
                if (hours < 0) {
                    hours *= -1;
                }
                countHourMin = String.valueOf(hours);
                countHourMin += String.format(Locale.US, ":%02d", minutes % 60);
                workTimeText.setText(countHourMin);
                workTimeText.setTextColor(getResources().getColor(R.color.red));
                // Runs on every refresh that finds a stored start time, so the auto-end limit is
                // checked each time the page is redrawn.
                checkAutoEndWork(timeClickStart);
            } else {
                workTimeText.setText("00:00");


            }
        } else {
            workIcon.setImageResource(R.drawable.login);
            workTitle.setText(getResources().getString(R.string.start_work));
            workNoteText.setText(getResources().getString(R.string.click_work));
            workStarted = false;
            workTimeText.setText("00:00");
            workTimeText.setTextColor(getResources().getColor(R.color.color_text_black));
        }

        if (departureStatus.equals("1")) {
            departureTitle.setText(getResources().getString(R.string.end_departure));
            departureNoteText.setText(getResources().getString(R.string.click_end_dep));
            departureStarted = true;

        } else {
            departureTitle.setText(getResources().getString(R.string.start_departure));
            departureNoteText.setText(getResources().getString(R.string.click_start_dep));
            departureStarted = false;
            workStatus.equals("1");
        }

        if (trip.equals("0") && workStatus.equals("0") && departureStatus.equals("0") && getContext() != null) { // other status ..

            boolean serviceRunning = AppUtils.isServiceRunning(getContext());
            if (!serviceRunning) {
                Intent intentS = new Intent(getContext(), LocationService.class);
                getContext().stopService(intentS);
            }
        }
    }

    public void updateVacationButton() {
        // Reloads the shared prefs field, and sets only the vacation label and note text from
        // whether "holiday" contains "1".
        prefs = DeviceUtils.getEncryptedPreferences(getContext());
        String isHoliday = prefs.getString("holiday", "");

        if (isHoliday.contains("1")) {
            vacationRequestText.setText(getString(R.string.cancel_vacation));
            vacationNoteText.setText(getString(R.string.click_end_vac));
        } else {
            vacationRequestText.setText(getString(R.string.request_vacation));
            vacationNoteText.setText(getString(R.string.click_start_vac));
        }
    }

}
