package com.tortenia.pits;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * On boot, restarts LocationService and records status "404" when tracking is on ("track" equals
 * "1").
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = DeviceUtils.getEncryptedPreferences(context);
        String track = sp.getString("track", "");
        SharedPreferences.Editor editor = sp.edit();
        Log.d("ContentValues", "onReceive: ");
        if (track.equals("1")) {
            editor.putString("boot", "404");
            editor.apply();
            Intent startIntent = new Intent(context, LocationService.class);
            // The extra goes onto the received intent, not startIntent, so the started service
            // does not get it.
            intent.putExtra("boot", "404");
            if (context != null) {
                context.startService(startIntent);
            }

            // Right after startService the instance may not exist yet, and then the status is not
            // saved.
            LocationService locationService = LocationService.getInstance();
            if (locationService != null){
                locationService.saveStatus("404", getCurrentUtcTime());
            }
        }
    }

    /**
     * Returns the current time as "yyyy-MM-dd HH:mm:ss" in UTC, for example "2000-01-01 12:00:00".
     */
    public String getCurrentUtcTime() {
        String utcTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en-US"));
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        utcTime = sdf.format(Calendar.getInstance().getTimeInMillis());
        Date result = null;
        try {
            result = sdf.parse(utcTime);
        } catch (ParseException e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        // If parsing failed, result is null and this throws.
        return sdf.format(result.getTime());
    }
}
