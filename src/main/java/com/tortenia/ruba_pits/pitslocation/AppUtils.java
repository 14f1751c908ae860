package com.tortenia.ruba_pits.pitslocation;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.network.UploadTask;
import com.tortenia.ruba_pits.pitslocation.Alarm.AlarmReceiver;
import com.tortenia.ruba_pits.pitslocation.database.DatabaseHelper;
import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;
import com.tortenia.ruba_pits.pitslocation.replies.SendRepliesTask;
import com.tortenia.ruba_pits.pitslocation.util.Timeouts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import cz.msebera.android.httpclient.Header;

/**
 * Helpers shared by the screens: the server address, messages and dialogs, formatting, and the
 * uploads of data kept on the phone while offline.
 */
public class AppUtils {

    /**
     * The server address (no trailing slash) that login, logout and most personal.php requests
     * go to: the "BASE_URL" setting, kept over a logout. It is empty until the setting is made.
     */
    public static String getBaseUrl(Context context) {
        return getPreferences(context).getString("BASE_URL", "");
    }

    public static SharedPreferences getPreferences(Context context) {
        return DeviceUtils.getEncryptedPreferences(context);
    }

    /** Opens the preferences once, so the encryption key exists before the first screen reads them. */
    public static void initialize(Context context) {
        getPreferences(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtils.isOnline(context);
    }

    public static boolean isGpsEnabled(Context context) {
        return DeviceUtils.isGpsEnabled(context);
    }

    /** True while the tracking service is alive. */
    public static boolean isServiceRunning(Context context) {
        return LocationService.getInstance() != null;
    }

    public static void showToast(Context context, Activity activity, String message) {
        if (activity == null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    public static void showMessage(Context context, Activity activity, String message) {
        showToast(context, activity, message);
    }

    public static void showAlert(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), null)
                .show();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** GPS is off: asks the user to switch it on in the location settings. */
    public static void showLocationDisabledDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.str6))
                .setMessage(activity.getString(R.string.str7))
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNeutralButton(activity.getString(R.string.Cancel), null)
                .show();
    }

    /** The location mode is not "high accuracy", which work and trips need. */
    public static void showLocationErrorDialog(Activity activity, Context context) {
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(R.string.str6))
                .setMessage("Set the location mode to High accuracy.")
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNeutralButton(context.getString(R.string.Cancel), null)
                .show();
    }

    /** After a check-out: a reminder that the working day is ended on the status page. */
    public static void showEndWorkDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Checked out. When your working day is over, end work on the status page.")
                .setPositiveButton(activity.getString(R.string.ok), null)
                .show();
    }

    /** Asks once to let the app run without battery optimisation, so tracking is not stopped. */
    public static void requestBatteryOptimization(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        String packageName = activity.getPackageName();
        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            activity.startActivity(intent);
        }
    }

    /** Asks once to let the app start on its own (after a reboot), from the app's settings page. */
    public static void showAutoStartDialog(Activity activity) {
        SharedPreferences prefs = getPreferences(activity);
        if (prefs.getBoolean("auto_start_asked", false)) {
            return;
        }
        prefs.edit().putBoolean("auto_start_asked", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage("Allow the app to start automatically, so tracking goes on after a restart.")
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()))))
                .setNeutralButton(activity.getString(R.string.Cancel), null)
                .show();
    }

    /** Keeps commas out of texts that travel inside the comma-separated location message. */
    public static InputFilter createContactFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c == ',' || c == '\u060C') {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            return changed ? kept.toString() : null;
        };
    }

    public static String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatDecimal(double value) {
        return formatTwoDecimals(value);
    }

    /** Now, in epoch seconds. */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Day of an epoch-seconds time, in GMT as the calendar sends it, e.g. "05-01-2024". */
    public static String formatDate(String seconds) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return "0";
        }
    }

    /** Chat time in epoch milliseconds shown as "dd/MM/yy HH:mm"; "0" when there is none. */
    public static String formatDateTime(String millis) {
        try {
            long time = Long.parseLong(millis.trim());
            if (time <= 0) {
                return "0";
            }
            return new SimpleDateFormat("dd/MM/yy HH:mm", Locale.US).format(new Date(time));
        } catch (Exception e) {
            return "0";
        }
    }

    public static void openMap(String lat, String lng, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /** File path of a picked image (MediaStore content URI or file URI). */
    public static String getPathFromUri(Uri uri, Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        }
        return uri.getPath();
    }

    /** The place types kept in table type_location, as the place screens list them. */
    public static ArrayList<ReportType> loadLocations(Context context) {
        com.tortenia.ruba_pits.pitslocation.data.LocationRepository.saveLocationTypes(context);
        ArrayList<ReportType> types = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT type_name, type_key, type_image, count FROM type_location", null);
            try {
                while (c.moveToNext()) {
                    types.add(new ReportType(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3)));
                }
            } finally {
                c.close();
            }
        } finally {
            helper.close();
        }
        return types;
    }

    /** Recomputes the work-schedule alarm from the stored schedule. */
    public static void resetAlarm(Context context) {
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.cancelAlarm(context);
        receiver.scheduleNextAlarm(context);
    }

    /** Sends the stored location rows, one batch (the upload task deletes what the server took). */
    public static void uploadLocations(Context context) {
        if (!DeviceUtils.isOnline(context)) {
            return;
        }
        LocationStore store = LocationStore.getInstance(context);
        JSONArray rows = store.toUploadJson();
        if (rows.length() > 0) {
            new UploadTask(null, 3, rows, store.toUploadJson(), null, context)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Sends the replies kept on the phone: one by one when they carry an image file, else in one batch. */
    public static void uploadReplies(Context context) {
        if (!DeviceUtils.isOnline(context)) {
            return;
        }
        SharedPreferences prefs = getPreferences(context);
        String user = prefs.getString("userName", "");
        String pass = prefs.getString("password", "");
        JSONArray replies = ReplayDao.getInstance(context).getReplaysAsJson();
        if (replies == null || replies.length() == 0) {
            return;
        }
        if (replies.toString().contains(".tmp")) {
            sendReply(user, pass, replies, DeviceUtils.getDeviceId(context), context, 0);
        } else {
            new SendRepliesTask(user, pass, context, (result, array) -> {
                if (result != null && result.equals("1")) {
                    ReplayDao.getInstance(context).deleteReplays(array);
                }
            }, replies).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Sends replies[index] as one send_replies2 post (multipart with its image file), deletes it
     * locally when the server answers "1", then goes on with the next one.
     */
    public static void sendReply(String user, String pass, JSONArray replies, String deviceId, Context context, int index) {
        if (replies == null || index >= replies.length()) {
            return;
        }
        JSONObject reply = replies.optJSONObject(index);
        if (reply == null) {
            sendReply(user, pass, replies, deviceId, context, index + 1);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("USER", user);
        params.put("PASS", pass);
        params.put("page", "send_replies2");
        params.put("msg_id", reply.optString("msg_id"));
        params.put("msg", reply.optString("msg"));
        params.put("time", reply.optString("time"));
        params.put("userid", reply.optString("userid"));
        params.put("imei", deviceId);
        params.put("image_type", reply.optString("image_type", "0"));
        String imageFile = reply.optString("image_file", "");
        if (!imageFile.isEmpty()) {
            try {
                params.put("image_file", new File(imageFile));
            } catch (FileNotFoundException ignored) {
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(0, Timeouts.timeoutMillis);
        client.post(context, getBaseUrl(context) + "/personal.php", params,
                new ReplySendHandler(user, pass, replies, deviceId, context, index));
    }

    static class ReplySendHandler extends TextHttpResponseHandler {
        final String user, pass, deviceId;
        final JSONArray replies;
        final Context context;
        final int index;

        ReplySendHandler(String user, String pass, JSONArray replies, String deviceId, Context context, int index) {
            this.user = user;
            this.pass = pass;
            this.replies = replies;
            this.deviceId = deviceId;
            this.context = context;
            this.index = index;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (response != null && response.trim().equals("1")) {
                ReplayDao.getInstance(context).deleteReplay(replies.optJSONObject(index));
                sendReply(user, pass, replies, deviceId, context, index + 1);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        }
    }
}
