/*
 * Hosts the signed-in user's main screen: a side drawer whose entries depend on stored
 * preferences, one fragment container that the chosen entry fills, and the start of background
 * uploads of stored replies, location records and reports. onCreate reads credentials, user type
 * and language from encrypted preferences, builds the drawer, picks a first page from the
 * launching intent's extras, then starts syncing. Logout runs as a chain: the logout entry sets
 * pendingLogout, and each upload callback re-enters sendDataBeforeLogout until nothing is left to
 * send, after which the status update and server logout run and onLogoutResult clears local data.
 * A static instance and the isStarted flag expose the live activity and its started state to other
 * code.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.services.ConnectionService;
import com.tortenia.pits.services.ResultCallback;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.db.WorkHourRecord;
import com.tortenia.pits.db.WorkTimeStore;
import com.tortenia.pits.network.UploadTask;
import com.tortenia.ruba_pits.pitslocation.AlarmActivity;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.AdminConfirmCartActivity;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.ChatsFragment;
import com.tortenia.ruba_pits.pitslocation.Firebase.PitsRegistrationIntentService;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ReportFragment;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.TabFragment;
import com.tortenia.ruba_pits.pitslocation.TripVisitTabsFragment;
import com.tortenia.ruba_pits.pitslocation.UserType;
import com.tortenia.ruba_pits.pitslocation.WorkHoursFragment;
import com.tortenia.ruba_pits.pitslocation.api.GeoZoneApi;
import com.tortenia.ruba_pits.pitslocation.callbacks.DataListener;
import com.tortenia.ruba_pits.pitslocation.database.OfflineLocDao;
import com.tortenia.ruba_pits.pitslocation.database.PersonalPlaceDao;
import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;
import com.tortenia.ruba_pits.pitslocation.database.ReportDao;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.logout.LogoutCallback;
import com.tortenia.ruba_pits.pitslocation.buffer.BufferedReportSender;
import com.tortenia.ruba_pits.pitslocation.util.ConfirmDialogs;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;
import com.tortenia.ruba_pits.pitslocation.util.Timeouts;
import com.tortenia.ruba_pits.pitslocation.workhour.WorkHourListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class Menu extends AppCompatActivity implements View.OnClickListener, DataListener, ResultCallback, WorkHourListener, LogoutCallback, com.tortenia.ruba_pits.pitslocation.replies.ReplyListener, com.tortenia.ruba_pits.pitslocation.offline.OfflineListListener {

    /**
     * Bundle key that onCreate reads from the launching intent to choose the first page; senders
     * must use this exact constant, leading space included, or onCreate will not find their value.
     */
    public static String intentExtraKey = " intentExtra";
    /**
     * True between onStart and onStop of this activity, so other code can tell whether the menu is
     * on screen.
     */
    public static boolean isStarted;
    public View loadingView;
    /**
     * Filled once by setupDrawer; every DrawerAdapter built later wraps this same list, so rebuilt
     * adapters always show the same entries.
     */
    final ArrayList<DrawerItem> drawerItems = new ArrayList<>();
    /**
     * Set to "CarAccident" by drawer actions 9 and 10; while it holds that value, onBackPressed
     * shows a confirm dialog instead of finishing the activity.
     */
    String currentPage = "";
    CircleImageView profileImage;
    Uri imageUri;
    String imagePath;
    private DrawerLayout drawerLayout;
    private RelativeLayout drawerPane;
    private ListView navList;
    /**
     * Holds a drawer action id, not a list row: DrawerAdapter highlights the entry whose actionId
     * equals it. It starts at 0, so the Main entry is highlighted until the default branch of
     * selectDrawerItem or showSearchPage changes it.
     */
    private int selectedPosition = 0;
    private ActionBarDrawerToggle drawerToggle;
    private FrameLayout fragmentContainer;
    private RelativeLayout startLayout;
    private String reportTitle;
    private String statusTitle;
    private Button feedbackButton;
    private Button settingsButton;
    private String insurance = "";
    private String accidentTitle;
    private String vehicleSearchTitle;
    private String visitsTitle;
    private String notificationsTitle;
    private String mainTitle;
    private String workHoursTitle;
    private String orderTitle;
    private String logoutTitle;
    private String chatsTitle;
    private TextView usernameView;
    private String userName;
    private String password;
    private String userType;
    private Locale locale;
    private SharedPreferences preferences;
    /**
     * Assigned in onCreate and returned by getInstance; syncPendingRecords and
     * sendDataBeforeLogout take their LocationStore context from it, so they depend on onCreate
     * having run.
     */
    private static Menu instance;
    /**
     * Last action id passed to selectDrawerItem. For logout (6) it is overwritten to 1 by the
     * nested status-page call, so it ends at 1.
     */
    public int drawerSelection = 0;
    /**
     * True from the moment the logout entry is chosen until sendDataBeforeLogout starts the server
     * logout; while true, upload callbacks route back into sendDataBeforeLogout instead of
     * ordinary syncing.
     */
    private boolean pendingLogout = false;
    private SettingsObserver settingsObserver;

    public static Menu getInstance() {
        return instance;
    }

    /**
     * Runs on every resume, and only when the "insurance" preference is "0". It compares the
     * stored "google_play_v" value against the built-in 110. For example, a stored "111" gives 111
     * > 110 and shows the update dialog, while "110" shows nothing. The dialog text comes from the
     * English or Arabic note preference, chosen by the current language code, and falls back to
     * the required_update_app string. Integer.parseInt throws if the stored version is not
     * numeric.
     */
    private void checkAppVersion() {
        String upInsurance = preferences.getString("insurance", "0");
        if (upInsurance.equals("0")) {
            int version = Integer.parseInt(preferences.getString("google_play_v", "0"));
            int packageVersion = 110;
            Log.d("Menu", "checkCurrentVersion: VersionAndroidAPi " + version + " " + packageVersion);
            String notes = LocaleManager.getLanguageCode(this).equals("en") ? preferences.getString("update_note_en", getResources().getString(R.string.required_update_app)) : preferences.getString("update_note_ar", getResources().getString(R.string.required_update_app));
            boolean isRequired = preferences.getBoolean("is_update_required", false);
            Log.d("Menu", "checkCurrentVersion: " + notes + " isRequired: " + isRequired + " lang: " + LocaleManager.getLanguageCode(this));

            if (version > packageVersion) {
                ConfirmDialogs.showUpdateDialog(this, notes, isRequired, () -> {
                    String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Log.d("Menu", "onResume: " + e.toString());
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                });
            }
        }
    }

    /**
     * Must run before anything that reads preferences or these views: onCreate calls it before
     * reading userName, and loadProfileImage needs both preferences and profileImage, which are
     * assigned here.
     */
    private void initViews() {
        preferences = DeviceUtils.getEncryptedPreferences(this);

        fragmentContainer = findViewById(R.id.fragmaent);

        usernameView = findViewById(R.id.username);
        feedbackButton = findViewById(R.id.but_feedback);
        feedbackButton.setOnClickListener(this);
        settingsButton = findViewById(R.id.but_settings);
        settingsButton.setOnClickListener(this);
        profileImage = findViewById(R.id.imageview_account_profile);
        profileImage.setOnClickListener(this);
        startLayout = findViewById(R.id.layout_start);
        startLayout.setOnClickListener(this);

        loadProfileImage();
    }

    /**
     * Skipped entirely when offline. The task runs on the thread-pool executor so it is not queued
     * behind other AsyncTasks on the default serial executor.
     */
    private void fetchRemoteData() {
        if (DeviceUtils.isOnline(this)) {
            new com.tortenia.ruba_pits.pitslocation.offline.OfflineListTask(userName, password, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Request code 1 is the value onActivityResult matches to handle the picked image.
     */
    private void pickImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 1);
    }

    /**
     * Starts AlarmActivity only when a running LocationService has a fix that is far from the
     * stored reference point, accurate and current. Example: with a reference point set, a fix 600
     * m away (0.6 km), 40 m accuracy and 30 s old passes every test. The same fix taken 150 s ago
     * fails the age window of ±100 s. Nothing happens when the service or its location is null.
     */
    private void checkLocationAlarm() {
        LocationService service = LocationService.getInstance();
        if (service != null) {
            Location location = service.getCurrentLocation();
            if (location != null) {
                SharedPreferences pref = DeviceUtils.getEncryptedPreferences(this);
                Double lon_in = Double.parseDouble(pref.getString("lon_in", "0"));
                Double lat_in = Double.parseDouble(pref.getString("lat_in", "0"));
                boolean isAlarmShown = pref.getBoolean("alarmshow", false);

                Location inOutLoc = new Location("in_out");
                inOutLoc.setLongitude(lon_in);
                inOutLoc.setLatitude(lat_in);
                double distanceFromFirstLocation = 0;
                // When either stored coordinate is not positive, including the default "0", the
                // distance stays 0 and so can never reach the 0.5 km threshold.
                if (lon_in > 0 && lat_in > 0) {
                    // distanceTo returns metres; dividing by 1000 gives kilometres, so the 0.5
                    // threshold below means 500 m.
                    distanceFromFirstLocation = location.distanceTo(inOutLoc) / 1000;

                }
                // Both timestamps are reduced to whole seconds; diff is the age of the fix, and a
                // small negative value allows for clock skew between the fix and the device.
                long currentT = location.getTime() / 1000;
                Calendar cal = Calendar.getInstance();
                long nowT = cal.getTimeInMillis() / 1000;
                long diff = nowT - currentT;
                if (distanceFromFirstLocation >= 0.5 && location.getAccuracy() <= 100 && diff >= -100 && diff <= 100) {
                    Intent alarmIntent = new Intent(this, AlarmActivity.class);
                    // NEW_TASK lets the alarm screen start in its own task regardless of this
                    // activity's state.
                    alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(alarmIntent);
                }
            }
        }


    }

    /**
     * Local sign-out after the server has accepted logout. It clears personal-place data, restarts
     * the registration service, wipes preferences but writes back the base URL and credentials
     * plus a logout flag, opens MainActivity and finishes. It then cancels notifications and stops
     * both background services.
     */
    final void logout() {
        PersonalPlaceDao.getInstance(this).clearUserData();
        // Read before the preferences are cleared, because the clear below would otherwise lose
        // it.
        String BASE_URL = preferences.getString("BASE_URL", "0");
        // The service is stopped and then started again, so a fresh run of it begins even if an
        // earlier one was still active.
        Intent UnregistrationServiceIntent = new Intent(this, PitsRegistrationIntentService.class);
        stopService(UnregistrationServiceIntent);
        startService(UnregistrationServiceIntent);
        SharedPreferences appPrefs = DeviceUtils.getEncryptedPreferences(this);
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.clear();
        // commit() applies the clear synchronously before the kept values are written back, so the
        // later apply() cannot be undone by the clear.
        editor.commit();
        editor.putString("BASE_URL", BASE_URL);
        editor.putString("userName", userName);
        editor.putString("password", password);
        editor.putBoolean("logout", true);
        editor.apply();
        startActivity(new Intent(Menu.this, MainActivity.class));
        finish();
        // finish() does not return early, so these clean-up calls still run after the activity is
        // marked finishing.
        cancelNotifications();
        stopService(new Intent(this, LocationService.class));
        stopService(new Intent(this, ConnectionService.class));
    }

    private void openCart() {
        Intent intent = new Intent(this, AdminConfirmCartActivity.class);
        startActivity(intent);
    }

    /**
     * Sends stored replies when online. If the reply JSON text contains ".tmp", the replies go
     * through AppUtils.sendReply; otherwise SendRepliesTask sends them and reports back through
     * onReplies. With no replies left and a logout pending, it continues the logout chain instead.
     */
    private void uploadPendingData() {
        if (DeviceUtils.isOnline(this)) {
            JSONArray replies = ReplayDao.getInstance(this).getReplaysAsJson();
            if (replies != null && replies.length() > 0) {
                if (replies.toString().contains(".tmp")) {
                    AppUtils.sendReply(userName, password, replies,
                            DeviceUtils.getDeviceId(Menu.this),
                            Menu.this, 0);
                } else {
                    new com.tortenia.ruba_pits.pitslocation.replies.SendRepliesTask(userName, password, this, this, replies).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else if (pendingLogout) {
                sendDataBeforeLogout();
            }
        }
    }

    /**
     * Builds the entry list, then wires the list view and the drawer toggle. Titles must already
     * be set, so onCreate calls this after choosing the language. The third DrawerItem argument is
     * the action id used for highlighting, and it differs from the list row once optional entries
     * appear. For example, with insurance "1", the report entry (action 2) sits in row 4. Work
     * hours are added when user_type merely contains "1", while syncWithServer requires exactly
     * "1".
     */
    private void setupDrawer() {
        drawerItems.add(new DrawerItem(mainTitle, R.drawable.menu_home, 0));
        drawerItems.add(new DrawerItem(statusTitle, R.drawable.menu_settings, 1));
        if (insurance.equals("1")) {
            drawerItems.add(new DrawerItem(accidentTitle, R.drawable.ic_acc2, 9));
            drawerItems.add(new DrawerItem(vehicleSearchTitle, R.drawable.ic_search, 10));
        }
        drawerItems.add(new DrawerItem(reportTitle, R.drawable.write_report, 2));
        drawerItems.add(new DrawerItem(visitsTitle, R.drawable.menu_visit, 3));
        drawerItems.add(new DrawerItem(notificationsTitle, R.drawable.menu_noti, 4));
        drawerItems.add(new DrawerItem(chatsTitle, R.drawable.ic_chat3, 8));
        if (userType.contains("1")) {
            drawerItems.add(new DrawerItem(workHoursTitle, R.drawable.ic_work_time, 5));
        }
        if (preferences.getString("allow_order", "0").equals("1")) {
            drawerItems.add(new DrawerItem(orderTitle, R.drawable.cart_menu_, 7));
        }
        drawerItems.add(new DrawerItem(logoutTitle, R.drawable.ic_logoutinactive1, 6));


        // Get drawer components from layout
        drawerLayout = findViewById(R.id.drawerLayout);
        drawerPane = findViewById(R.id.drawerPane);
        navList = findViewById(R.id.navList);

        // set adapter to ListView
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItems);
        navList.setAdapter(drawerAdapter);
        navList.setOnItemClickListener(new DrawerItemClickListener(this));

        // Drawer Toggle Object Made
        drawerToggle = new DrawerToggle(this, this,
                drawerLayout, R.string.drawer_open,
                R.string.drawer_close);
        // The toggle is installed as the drawer listener so it tracks open and close events;
        // onPostCreate later syncs its indicator.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Shown when leaving an accident form; it cannot be dismissed by tapping outside, so the user
     * must choose OK or Cancel.
     */
    private void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.failed));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.error_back));
        builder.setPositiveButton(getResources().getString(R.string.ok), new ErrorBackOkListener(this));
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new ErrorBackCancelListener(this));
        builder.show();
    }

    /**
     * Sets the text colour and a left-side icon; the zeros leave the top, right and bottom without
     * drawables.
     */
    private void styleFeedbackButton(int med, int di) {
        feedbackButton.setTextColor(med);
        feedbackButton.setCompoundDrawablesWithIntrinsicBounds(di, 0, 0, 0);

    }

    /**
     * If the file cannot be found, the loading view is hidden and no request is sent.
     */
    private void uploadImage(File file) {
        setLoadingVisibility(View.VISIBLE);
        AsyncHttpClient requester = new AsyncHttpClient();
        // Zero retries, so a failed upload is reported once after the shared timeout instead of
        // being re-sent.
        requester.setMaxRetriesAndTimeout(0, Timeouts.timeoutMillis);
        RequestParams params = new RequestParams();
        String url = DeviceUtils.getEncryptedPreferences(this).getString("url", "") + "/personal.php";
        try {
            params.put("image", file);
            params.put("USER", userName);
            params.put("PASS", password);
            params.put("page", "upload_image");

        } catch (FileNotFoundException e) {
            setLoadingVisibility(View.GONE);
            return;
        }
        requester.post(this, url, params, new PhotoUploadHandler(this));
    }

    /**
     * Same styling as the feedback button, applied to the settings button.
     */
    private void styleSettingsButton(int med, int di) {
        settingsButton.setTextColor(med);
        settingsButton.setCompoundDrawablesWithIntrinsicBounds(di, 0, 0, 0);

    }

    /**
     * The work-hours fetch runs only when user_type equals exactly "1", and its result arrives in
     * onWorkHoursLoaded. The offline-list fetch always follows, subject to its own online check.
     */
    private void syncWithServer(String userName, String password) {
        if (userType.equals("1")) {
            new com.tortenia.ruba_pits.pitslocation.workhour.WorkHourFetchTask(userName, password, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        fetchRemoteData();
    }

    //region logout listeners
    public void logoutFromServer() {
        Log.d("Menu", "logoutToPhp: ");
        if (DeviceUtils.isOnline(Menu.this)) {
            new com.tortenia.ruba_pits.pitslocation.logout.LogoutTask(userName, password, DeviceUtils.getDeviceId(this), this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToast(this, Menu.this, getResources().getString(R.string.str17));
        }
    }

    /**
     * Checks whether stored replies or location records remain. Each non-empty source clears its
     * flag and starts an upload whose callback calls back here. Only when both are empty does it
     * post status "3" through a running LocationService and then log out from the server. If no
     * service is running, uploaded stays true and logout proceeds directly. Example: 2 replies and
     * 0 records clears replays, hides the spinner, and waits for onReplies to re-enter.
     */
    public void sendDataBeforeLogout() {
        boolean uploaded = true;
        boolean replays = true;
        boolean location = true;

        JSONArray replies = ReplayDao.getInstance(this).getReplaysAsJson();
        if (replies.length() > 0) {
            replays = false;
            uploadPendingData();
        }
        //Syncing data before withdrawn
        LocationStore store = LocationStore.getInstance(getInstance());
        JSONArray uploadeJsonArray = store.toUploadJson();
        if (uploadeJsonArray.length() > 0) {
            location = false;
            syncPendingRecords();
        }

        if (replays && location) {
            LocationService service = LocationService.getInstance();
            if (service != null) {
                // A false result leaves pendingLogout set and skips the server logout.
                uploaded = service.updateStatus("3", "0", false);
            }
            Log.d("Menu", "sendDataBeforLogout: true");

            if (uploaded) {
                pendingLogout = false;
                logoutFromServer();
            }
        } else {
            // Hides the spinner while uploads are in flight; their callbacks call this method
            // again once they finish.
            setLoadingVisibility(View.GONE);
        }
    }
    //endregion

    //region upload pending data
    public void syncPendingRecords() {
        try {
            LocationStore store = LocationStore.getInstance(getInstance());
            if (!DeviceUtils.isOnline(getInstance())) {
                return;
            }

            JSONArray uploadArray = store.toUploadJson();
            // A second array is built by a separate store call and passed to the task alongside
            // the first.
            JSONArray keep = store.toUploadJson();

            if (uploadArray.length() > 0) {

                AsyncTask<Object, Void, Object> task = new UploadTask(null, 3, keep, uploadArray, this, this);
                try {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pendingLogout) {
                sendDataBeforeLogout();
            }
        } catch (Exception ignored) {

        }
    }
    //endregion

    public void showErrorDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.failed));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.str16));
        builder.setPositiveButton(getResources().getString(R.string.ok), new ErrorOkListener(this));
        builder.show();
    }


    /**
     * The stored "image" value is a relative path, appended to the "url" preference. It is loaded
     * only when the path contains "jpg" or "png"; otherwise the view keeps its current image.
     * Picasso resizes the image to 250 px wide, and a height of 0 keeps the aspect ratio.
     */
    public void loadProfileImage() {
        String imageUrl = preferences.getString("image", "");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            if (imageUrl.contains("jpg") || imageUrl.contains("png")) {


                String fullUrl = DeviceUtils.getEncryptedPreferences(this).getString("url", "") + imageUrl;
                Log.d("TAG", "onSuccess: " + fullUrl);
                com.squareup.picasso.RequestCreator requestCreator = Picasso.with(Menu.this).load(fullUrl);
                requestCreator.resize(250, 0);
                requestCreator.into(profileImage, new ProfileImageCallback(this));

            }
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null && result.equals(true)) {
            syncPendingRecords();
        }
    }

    @Override
    public void onReplies(String response, JSONArray array) {
        if (response != null && response.equals("1")) {
            ReplayDao.getInstance(this).deleteReplays(array);
            if (pendingLogout) {
                sendDataBeforeLogout();
            }
        }
    }

    @Override
    public void onWorkHoursLoaded(List<WorkHourRecord> result) {
        if (result != null && result.size() > 0) {
            saveCart(result);
        }
    }

    /**
     * With WORK "1", the location service is restarted only when it is not running and DEPARTURE
     * is "0". With WORK "0", the stop call is issued only when the service is reported as
     * running.
     */
    public void updateLocationService() {
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(this);
        String work = prefs.getString("WORK", "0");
        String departure = prefs.getString("DEPARTURE", "0");
        if (work.equals("1")) {
            boolean isWorking = AppUtils.isServiceRunning(this);
            if (!isWorking && departure.equals("0")) {
                Intent serviceIntent = new Intent(getApplicationContext(), LocationService.class);
                stopService(serviceIntent);
                startService(serviceIntent);
            }

        } else if (work.equals("0")) {
            boolean isWorking = AppUtils.isServiceRunning(this);
            if (isWorking) {
                Intent serviceIntent = new Intent(getApplicationContext(), LocationService.class);
                stopService(serviceIntent);
            }
        }
    }

    /**
     * itemPosition is a drawer action id (0 to 10), not a list row; selectedFragment is passed to
     * some fragments as an argument. Most cases pick a fragment and title, then fall through to
     * showFragment, which replaces the container. Chats and the accident pages instead add their
     * fragment on top and return early, and logout returns without showing anything itself. The
     * drawer is closed and drawerSelection updated before the switch in every case.
     */
    public void selectDrawerItem(int itemPosition, String selectedFragment) {
        Log.d("Menu", "selectItemFromDrawer: " + itemPosition);
        Bundle args;
        FragmentTransaction transaction;
        androidx.fragment.app.Fragment fragment = null;
        String title = "";
        drawerLayout.closeDrawer(drawerPane);
        drawerSelection = itemPosition;
        SharedPreferences findName = DeviceUtils.getEncryptedPreferences(getApplicationContext());

        switch (itemPosition) {
            case 0:
                title = mainTitle;

                fragment = new MainFragment();
                args = new Bundle();
                // MainFragment reads the landing hint ("00", "11", "22" and so on) under the
                // "name" key.
                args.putString("name", selectedFragment);


                fragment.setArguments(args);
                break;
            case 1:
                findName.getString("holiday", "");
                title = statusTitle;

                // Made visible here because other pages may have hidden the container.
                fragmentContainer.setVisibility(View.VISIBLE);
                fragment = new WorkStatusFragment();

                break;
            case 2:
                title = reportTitle;

                fragment = new ReportFragment();
                args = new Bundle();
                // For reports the hint is passed under "timeselect"; onCreate passes "1" for the
                // daytasks route.
                args.putString("timeselect", selectedFragment);
                fragment.setArguments(args);
                break;
            case 3:
                title = visitsTitle;

                fragment = new TripVisitTabsFragment();
                break;
            case 4:                                                                                                          //Notification
                title = notificationsTitle;
                fragmentContainer.setVisibility(View.VISIBLE);
                fragment = new NotificationFragment();

                break;
            case 5:
                title = workHoursTitle;

                fragmentContainer.setVisibility(View.VISIBLE);
                fragment = new WorkHoursFragment();

                break;
            // Logout first switches the screen to the status page. It then sets pendingLogout
            // and starts the upload-before-logout chain, so that later upload callbacks
            // (onLoaded, syncPendingRecords, uploadPendingData) re-enter sendDataBeforeLogout
            // until nothing is left to send; the server logout clears pendingLogout again.
            case 6:
                selectDrawerItem(1, "0");
                if (DeviceUtils.isOnline(Menu.this)) {
                    pendingLogout = true;
                    sendDataBeforeLogout();
                    // Shown after sendDataBeforeLogout returns, so it ends up visible even when
                    // that call hid it while uploads were pending.
                    setLoadingVisibility(View.VISIBLE);
                    startDataTask();
                } else {
                    AppUtils.showToast(this, Menu.this, getResources().getString(R.string.str17));
                }
                return;
            case 7:
                title = orderTitle;

                fragment = new TabFragment();
                break;
            case 8:
                title = chatsTitle;

                fragment = new ChatsFragment();
                // Chats are added over the current fragment instead of replacing it, and the
                // transaction is recorded on the back stack under "ChatsFragment".
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack("ChatsFragment");
                transaction.add(R.id.fragmaent, fragment);
                transaction.commit();
                setTitle(title);
                return;

            case 9:
                title = accidentTitle;
                // Setting currentPage makes the back button ask for confirmation instead of
                // finishing.
                currentPage = "CarAccident";
                fragment = new AccidentFormFragment();
                args = new Bundle();
                // Action 9 opens the form in entry mode; action 10 below opens the same fragment
                // with "search" true.
                args.putBoolean("search", false);
                fragment.setArguments(args);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragmaent, fragment);
                transaction.commit();
                setTitle(title);
                return;
            // Action 10 sets no title of its own; the title shown before it remains.
            case 10:
                currentPage = "CarAccident";
                fragment = new AccidentFormFragment();
                args = new Bundle();
                args.putBoolean("search", true);
                fragment.setArguments(args);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragmaent, fragment);
                transaction.commit();

                return;
            // Any other id shows no fragment. It resets both footer buttons to the unselected
            // colour, rebuilds the adapter so the highlight follows the new selectedPosition,
            // checks that row and sets the plain "PITS" title.
            default:
                styleSettingsButton(getResources().getColor(R.color.selected_color), R.drawable.ic_m_s2);
                styleFeedbackButton(getResources().getColor(R.color.selected_color), R.drawable.ic_m_ra);
                DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItems);
                navList.setAdapter(drawerAdapter);
                navList.setItemChecked(itemPosition, true);
                setTitle("PITS");
                selectedPosition = itemPosition;
                return;
        }
        setTitle(title);
        showFragment(fragment);

    }

    /**
     * Collects only the permissions not yet granted and requests them with code 5, whose answer
     * arrives in onRequestPermissionsResult. When every permission is already held, it starts the
     * registration service right away, provided the device is online.
     */
    public void requestPermissionsIfNeeded(String[] permissions) {
        ArrayList<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (list.size() > 0) {
            String[] permissionsToGrant = new String[list.size()];
            list.toArray(permissionsToGrant);
            requestPermissions(permissionsToGrant, 5);
        } else {
            if (DeviceUtils.isOnline(Menu.this)) {
                startService(new Intent(this, PitsRegistrationIntentService.class));
            }
        }
    }

    /**
     * Replaces the container's content and tags the fragment with its class name. Exceptions are
     * printed and swallowed; for example, committing after the activity has saved its state throws
     * IllegalStateException, which is caught here.
     */
    public void showFragment(androidx.fragment.app.Fragment fragment) {
        try {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmaent, fragment, fragment.getClass().getName());
            transaction.setTransition(4097);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoaded(ArrayList<String> ids, ArrayList<String> offline) {
        if (ids != null) {
            ReportDao.getInstance(Menu.this)
                    .deleteReportsByMsgIds(ids);
            if (offline.size() > 0) {
                OfflineLocDao.getInstance(Menu.this)
                        .deleteByOfflineIds(offline);
            }
        }

        if (pendingLogout) {
            sendDataBeforeLogout();
        } else {
            uploadPendingData();
        }
    }

    /**
     * Copies each record field by field into a new WorkHourRecord and replaces the whole stored
     * schedule with the copies. AppUtils.resetAlarm runs only after the store holds the new list.
     */
    public void saveCart(List<WorkHourRecord> items) {
        ArrayList<WorkHourRecord> cartListItems = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            cartListItems.add(new WorkHourRecord(items.get(i).getDay(), items.get(i).getStartDate(), items.get(i).getEndDate(), items.get(i).getStart(), items.get(i).getEnd(), items.get(i).getTotalWh(), items.get(i).getTz()));
        }
        WorkTimeStore listStore = new WorkTimeStore(getApplicationContext());
        listStore.replaceAll(cartListItems);
        AppUtils.resetAlarm(this);
    }

    /**
     * Plays a 100 ms slide animation on every call, hiding included. loadingView is assigned only
     * near the end of onCreate, so a call before that point would hit a null view.
     */
    public void setLoadingVisibility(int progressBarVisibility) {
        Animation animation = AnimationUtils.loadAnimation(Menu.this, R.anim.up_from_bottom);
        animation.setDuration(100);
        loadingView.startAnimation(animation);
        loadingView.setVisibility(progressBarVisibility);
    }

    @Override
    public void onLogoutResult(String response) {
        setLoadingVisibility(View.GONE);
        if (response != null && response.equals("1")) {
            logout();
        } else if (response != null && response.equals("2")) {
            Menu.this.finish();
            Menu.this.startActivity(Menu.this.getIntent());
            // Posted to the main looper so the toast appears on the UI thread after the restart
            // has begun.
            new Handler(Menu.this.getMainLooper()).postDelayed(() -> AppUtils.showToast(Menu.this, Menu.this, getResources().getString(R.string.allow_logout)), 2000);
        } else {
            AppUtils.showToast(this, Menu.this, getResources().getString(R.string.str17));
            Menu.this.finish();
            Menu.this.startActivity(Menu.this.getIntent());
        }
    }

    /**
     * Used for the settings and feedback pages. Because the adapter highlights the entry whose
     * actionId equals selectedPosition, setting it to 10 highlights the vehicle-search entry when
     * that entry exists, and no drawer entry otherwise.
     */
    public void showSearchPage(String si) {

        DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItems);
        navList.setAdapter(drawerAdapter);
        navList.setItemChecked(10, true);
        setTitle(si);
        drawerLayout.closeDrawer(drawerPane);
        selectedPosition = 10;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    imageUri = imageReturnedIntent.getData();
                    imagePath = AppUtils.getPathFromUri(imageUri, getApplicationContext());
                    profileImage.setImageURI(imageUri);
                    uploadImage(new File(imagePath));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        switch (currentPage) {
            case "CarAccident":
                showExitDialog();
                break;
            default:
                finish();
                break;
        }


    }

    @Override
    public void onClick(View v) {
        androidx.fragment.app.Fragment fragment;
        if (v.getId() == R.id.but_settings) {
            styleSettingsButton(getResources().getColor(R.color.color_menu), R.drawable.ic_m_s2);
            styleFeedbackButton(getResources().getColor(R.color.selected_color), R.drawable.ic_m_ra);
            showSearchPage(getResources().getString(R.string.settings));
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new SettingsFragment();
            showFragment(fragment);

        } else if (v.getId() == R.id.but_feedback) {
            styleSettingsButton(getResources().getColor(R.color.selected_color), R.drawable.ic_m_s2);
            styleFeedbackButton(getResources().getColor(R.color.color_menu), R.drawable.ic_m_ra);
            showSearchPage(getResources().getString(R.string.feedback));
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new FeedbackFragment();
            showFragment(fragment);


        } else if (v.getId() == R.id.imageview_account_profile ||
                v.getId() == R.id.layout_start) {
            pickImage();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, null);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Applied before setContentView so the layout inflates with the chosen language.
        LocaleManager.getInstance(this).applyLocale();

        setContentView(R.layout.main_menu);

        String[] permissions;
        // From Android 10 (Q), background location is a separate permission and is added to the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        // Called before initViews, so the permission prompt starts before preferences are loaded.
        requestPermissionsIfNeeded(permissions);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        // Set after initViews, so getInstance never returns an activity whose preferences are
        // still unset.
        instance = this;

        String language = preferences.getString("language", "");

        userName = preferences.getString("userName", "");
        password = preferences.getString("password", "");
        userType = preferences.getString("user_type", "");

        insurance = preferences.getString("insurance", "0");
        usernameView.setText(userName);

        // "1" selects English titles with an en_US locale, "0" selects Arabic titles with the ar
        // locale, and any other value only sets the plain "en" locale.
        if (language.trim().equals("1")) {
            reportTitle = "My Report";
            visitsTitle = "My Visits";
            statusTitle = "My Status";
            notificationsTitle = "My Notifications";
            mainTitle = "Main";
            workHoursTitle = "Working hours";
            logoutTitle = "Logout";
            orderTitle = "Order";
            chatsTitle = "Chats";
            accidentTitle = "New Accident";
            vehicleSearchTitle = "Vehicle Search";

            locale = new Locale("en", "US");
        } else if (language.trim().equals("0")) {
            reportTitle = "تقاريري";
            statusTitle = "الحالة";
            visitsTitle = "زياراتي";
            notificationsTitle = "الإشعارات";
            mainTitle = "الرئيسية";
            workHoursTitle = "أوقات الدوام";
            logoutTitle = "تسجيل الخروج";
            orderTitle = "الاصناف";
            chatsTitle = "المحادثات";
            accidentTitle = "حادث جديد";
            vehicleSearchTitle = "البحث عن مركبة";

            locale = new Locale("ar");
        } else
            locale = new Locale("en");

        // Must follow the title assignments above, because the drawer entries copy these title
        // strings.
        setupDrawer();


        Bundle bundle;
        bundle = getIntent().getExtras();
        // Extras choose the first page. "Login" goes by the stored landing page; otherwise the
        // extra is matched by substring in a fixed order.
        if (bundle != null) {
            String intentExtra = bundle.getString(intentExtraKey);
            if (intentExtra.equals("Login")) {
                String landingPage = preferences.getString("landing_page", "-1");
                if (!landingPage.equals("-1")) {
                    // Example: landing page "33" opens the status page with hint "33", and an
                    // unknown value such as "44" falls back to the main page with "00".
                    switch (landingPage) {
                        case "00":
                            selectDrawerItem(0, "00");
                            break;
                        case "11":
                            selectDrawerItem(0, "11");
                            break;
                        case "22":
                            selectDrawerItem(0, "22");
                            break;
                        case "33":
                            selectDrawerItem(1, "33");
                            break;
                        default:
                            selectDrawerItem(0, "00");
                    }
                } else {
                    // A status of "9" restarts location tracking as needed and opens the main page
                    // with hint "22". Any other status shows the status page and opens UserType on
                    // top.
                    String status = preferences.getString("status", "");
                    if (!status.equals("9")) {
                        selectDrawerItem(1, "0");
                        Intent intent = new Intent(this, UserType.class);
                        startActivity(intent);
                    } else {
                        updateLocationService();
                        selectDrawerItem(0, "22");
                    }
                }
            } else if (intentExtra.contains("report")) {
                selectDrawerItem(1, "0");
                Intent intent = new Intent(this, Replay_Report.class);
                String report_id = bundle.getString("msgid");
                String userId = bundle.getString("userid");
                // Only the report id and user id are filled in; the reply screen receives every
                // other field as an empty string or a zero value.
                ReportData reportData = new ReportData("", "", report_id, userId, "", "", "", "", "", "", "", "", "", "", "", "0", "0", false, "0", "0", "0", "0", "", 0.0f, "0", "0");
                intent.putExtra("report", reportData);
                startActivity(intent);

            } else if (intentExtra.contains("daytasks")) {
                selectDrawerItem(2, "1");
            } else if (intentExtra.contains("store")) {
                selectDrawerItem(0, "0");
                openCart();
            } else if (intentExtra.contains("chat")) {
                selectDrawerItem(8, "0");
            } else {

                // Any extra that matches none of the checks above opens the notifications page.
                selectDrawerItem(4, "0");

            }
        } else {
            // Without extras the status page is shown with UserType on top, the same as a login
            // whose status is not "9".
            selectDrawerItem(1, "0");
            Intent intent = new Intent(this, UserType.class);
            startActivity(intent);
        }


        try {
            // First upload pass at startup; pendingLogout is false here, so an empty store ends
            // the chain at once.
            syncPendingRecords();
        } catch (Exception ignored) {
        }

        try {
            AppUtils.requestBatteryOptimization(this);
            AppUtils.showAutoStartDialog(this);
        } catch (Exception ignored) {
        }


        resetList();

        // Starts the work-hours and offline-list fetches using the credentials read above.
        syncWithServer(userName, password);
        loadingView = findViewById(R.id.wait);
        // Starts the loading view hidden, now that it has been found.
        setLoadingVisibility(View.GONE);
        checkLocationAlarm();

        // Sends reports buffered earlier, then location uploads start through AppUtils.
        BufferedReportSender.sendPending(this, userName, password);
        AppUtils.uploadLocations(this);

        ContentResolver contentResolver = this.getContentResolver();


        // Watches every system setting, including descendants of the settings URI; the observer is
        // unregistered in onDestroy.
        settingsObserver = new SettingsObserver(this, new Handler());
        contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
        Log.d("TAG", "onChange: 5555555 " +
                Settings.System.getString(contentResolver, "low_power") +
                Settings.System.getString(contentResolver, "POWER_SAVE_PRE_HIDE_MODE"));
        Log.d("TAG", "onChange: 5555555 " + ((PowerManager) getSystemService(Context.POWER_SERVICE)).isPowerSaveMode());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingsObserver != null) {
            getContentResolver().unregisterContentObserver(settingsObserver);
        }
        if (LocationService.getInstance() == null){
           stopService(new Intent(this, ConnectionService.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer is closed before the toggle sees the item, so the home button acts on a
        // drawer that is already closing.
        drawerLayout.closeDrawer(drawerPane);
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int count = 0;

        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                count++;
            } else {
                boolean canWrite = false;
                int granted = androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (granted == PackageManager.PERMISSION_GRANTED) {
                    canWrite = true;
                }

                Log.d("Menu", "onRequestPermissionsResult: " + canWrite);

                if (!canWrite) {
                    // The silent return applies only on API level 28 exactly, and only while
                    // WRITE_EXTERNAL_STORAGE is not granted.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        Log.d("Menu", "onRequestPermissionsResult: ignored");
                        return;
                    }
                }
                final int deniedIndex = count;
                new AlertDialog.Builder(this)
                        .setTitle("Failed.").setMessage("You need to grant: " + permissions[count] + " permission.").setPositiveButton("OK", (dialog, i) -> {
                    String[] deniedPermission = new String[1];
                    deniedPermission[0] = permissions[deniedIndex];
                }).create().show();

                break;
            }
        }
        // Registration starts only when every permission was granted, as when all were held
        // already; after a denial it is not started.
        if (count == grantResults.length) {
            if (DeviceUtils.isOnline(Menu.this)) {
                startService(new Intent(this, PitsRegistrationIntentService.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Menu", "onResume: Check App Version");
        // Checked on each resume, so an update prompt reappears whenever the user returns to the
        // screen.
        checkAppVersion();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Menu.isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Menu.isStarted = false;
    }

    /**
     * Uses execute(), so this task runs on the default serial executor, unlike the thread-pool
     * tasks above.
     */
    public void startDataTask() {
        DataLoadTask dataLoadTask = new DataLoadTask(this);
        dataLoadTask.execute();
    }

    public void resetList() {
        ArrayList<ReportData> eventsArray = new ArrayList<>();
    }

    /**
     * Cancels every notification this app has posted; a null manager is skipped.
     */
    public void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Re-reads the insurance flag into the field and, when it is "1", requests geo zones with the
     * stored credentials; PlaceLoadCallback receives the result.
     */
    public void checkInsurance() {
        insurance = preferences.getString("insurance", "0");
        if (insurance != null && insurance.equals("1")) {
            GeoZoneApi geoZoneApi = new GeoZoneApi();
            geoZoneApi.fetchGeoZones(this, userName, password, "0", "300", "1", new PlaceLoadCallback(this));
        }
    }

    /**
     * Adapter over drawerItems that recycles row views. Its highlight follows the enclosing
     * activity's selectedPosition, so callers rebuild it after changing that field. Item ids are
     * always 0.
     */
    private class DrawerAdapter extends BaseAdapter {
        Context context;
        ArrayList<DrawerItem> items;

        public DrawerAdapter(Context context, ArrayList<DrawerItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }

            TextView title = convertView.findViewById(R.id.title);
            ImageView icon = convertView.findViewById(R.id.icon);

            icon.setImageResource(items.get(position).iconRes);
            title.setText(items.get(position).title);

            int backgroundColorForPosition;

            // Matches by action id, not by row. The selected entry gets colorPrimary text and a
            // translucent white background; all other entries get grey text and colour 0, which is
            // fully transparent.
            if (items.get(position).actionId == selectedPosition) {
                backgroundColorForPosition = 0;
                title.setTextColor(getResources().getColor(R.color.colorPrimary));
                switch (selectedPosition) {
                    default:
                        backgroundColorForPosition = Color.parseColor("#60ffffff");
                        break;
                }
            } else {
                title.setTextColor(Color.parseColor("#929292"));
                backgroundColorForPosition = 0;
            }

            convertView.setBackgroundColor(backgroundColorForPosition);

            return convertView;

        }
    }

    /**
     * One drawer entry. actionId is the value selectDrawerItem's switch and the adapter highlight
     * use, independent of the entry's row in the list.
     */
    class DrawerItem {
        int actionId;
        private String title;
        private int iconRes;

        public DrawerItem(String title, int iconRes, int actionId) {
            this.title = title;
            this.iconRes = iconRes;
            this.actionId = actionId;
        }
    }
}
