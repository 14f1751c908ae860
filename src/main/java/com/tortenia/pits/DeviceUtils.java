/*
 * Static helpers that read device state for the rest of the app: elapsed hours, GPS and
 * location-mode settings, battery level, a device identifier, network reachability, and one
 * encrypted preferences file. No method keeps state between calls; each asks the Android system
 * again, and each preferences getter builds a new EncryptedSharedPreferences over the same file.
 * The network check reads that file first, because its allow_buffer and isonline entries decide
 * whether a stored flag replaces the live connectivity query. Several short methods at the end
 * only forward to another helper, so changing a base method changes each of its aliases too.
 */
package com.tortenia.pits;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.tortenia.pits.services.ConnectionService;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Calendar;

public class DeviceUtils {

    public static String hoursSince(String input)
    {
        // Input must be a decimal count of epoch milliseconds; a non-numeric or null string makes
        // Long.parseLong throw NumberFormatException, which is not caught here.
        long hrs = Long.parseLong(input);
        // Integer division truncates toward zero at each step, so partial hours are dropped: a
        // timestamp 7,200,000 ms ago gives 2, and one 5,399,999 ms ago gives 1.
        hrs = (Calendar.getInstance().getTimeInMillis()-hrs)/1000/60/60;
        // A timestamp in the future gives a negative difference; flipping the sign reports the
        // distance either way, so a time 3 hours ahead also returns "3".
        if (hrs < 0)
            hrs*=-1;
        return "" + hrs;
    }
    public static boolean isGpsEnabled(Context context)
    {
        // A null context yields false instead of an exception; with a non-null context the answer
        // comes straight from the GPS provider's enabled flag.
        if (context!= null)
        {
            LocationManager locationManager = ( LocationManager ) context.getSystemService( Context.LOCATION_SERVICE );
            return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        }
        return false;
    }
    public static float getBatteryLevel(Context context) {
        // Passing a null receiver registers nothing; the call only returns the last sticky battery
        // broadcast, whose extras carry the charge data.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Fall back to a middle value when the battery state is unavailable.
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        // Scale is checked only for presence and does not enter the result, so the raw level is
        // returned as a float: level 42 with scale 100 gives 42.0.
        return ((float) level);
    }
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {


        // Stays "0" when the permission request path is taken, so the caller gets "0" and must
        // call again after the permission is granted.
        String deviceId = "0";
        String strAndroidID = "";
        // From API 29 (Q) the ANDROID_ID setting is used directly and the telephony path is
        // skipped entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            strAndroidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Log.d("Utils ", "getIMEI: Device ID");
            deviceId = strAndroidID;
        } else {
            Log.d("Utils ", "getIMEI: Telephone ");

            // Without READ_PHONE_STATE the method asks for it with request code 102 and returns at
            // once; the cast means context must be an Activity on this path, otherwise a
            // ClassCastException is thrown.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 102);
            } else {
                TelephonyManager tm = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                // A null or empty telephony id falls back to ANDROID_ID, as does a
                // SecurityException raised by the read inside the try below.
                if (tm.getDeviceId() == null || tm.getDeviceId().length() <= 0) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    try {

                        deviceId = tm.getDeviceId();
                    } catch (SecurityException s) {
                        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
            }

        }
        return deviceId;
    }
    public static int getLocationMode(Context context)
    {
        // 3 is returned whenever the setting cannot be read; any exception, not only
        // SettingNotFoundException, leaves this default in place.
        int locationMode = 3;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        catch (Exception e){}
        return locationMode;
    }
    @Nullable
    public static SharedPreferences getEncryptedPreferences(Context context)
    {
        SharedPreferences sharedPreferences = null;
        try {
            // Creates the AES-256-GCM master key in the Android Keystore on first use and reuses
            // the same alias afterwards, so every call opens the file with one key.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // Preference names are encrypted deterministically with AES256_SIV so the same name
            // always finds its entry, while values use AES256_GCM; on a security or I/O failure
            // the method returns null, so callers must check the result.
            sharedPreferences = EncryptedSharedPreferences
                    .create("Preferencesjawwalpersonal",
                            masterKeyAlias,
                            context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
        return sharedPreferences;
    }
    @SuppressLint("MissingPermission")
    public static boolean isOnline(Context context) {
        // The returned preferences are read immediately, so this method depends on
        // getEncryptedPreferences succeeding.
        SharedPreferences sharedPreferences = DeviceUtils.getEncryptedPreferences(context);
        // With allow_buffer set to "1" and a running ConnectionService, the
        // stored isonline flag (default true) is used instead of querying the system.
        if (sharedPreferences.getString("allow_buffer", "0").equals("1") )
        {
            // The stored flag is used only while a ConnectionService instance exists; without one,
            // the live check below runs even when buffering is allowed.
            if (ConnectionService.getInstance() != null)
                return sharedPreferences.getBoolean("isonline",true);
            else
            {
                if (context != null) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (cm!=null && cm.getActiveNetworkInfo()!=null)
                    {
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                        // isConnectedOrConnecting counts a network that is still connecting as
                        // online, so true can be returned before data can flow.
                        if (netInfo != null && netInfo.isConnectedOrConnecting())
                            return true;
                        else
                            return false;
                    }
                    else
                        return false;
                }
                else
                    return false;
            }
        }
        else
        {
            // Same live check as the buffered branch: a null context, a missing
            // ConnectivityManager or no active network all give false.
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm!=null && cm.getActiveNetworkInfo()!=null)
                {
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isConnectedOrConnecting())
                        return true;
                    else
                        return false;
                }
                else
                    return false;
            }
            else
                return false;
        }

    }

    /** The app's settings; the same file as getEncryptedPreferences. */
    public static SharedPreferences getPrefs(Context context) {
        // Each call builds a new instance through getEncryptedPreferences, so this can return null
        // on the same failures.
        return getEncryptedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        // Another alias with the same null result on failure; writes made through any of these
        // getters land in one file.
        return getEncryptedPreferences(context);
    }

    /** True when the GPS provider is on. */
    public static boolean isLocationEnabled(Context context) {
        return isGpsEnabled(context);
    }

    /**
     * Goes through isOnline, so the allow_buffer entry and the stored isonline flag apply here as
     * well.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }
}
