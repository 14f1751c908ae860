/*
 * Switches the app language between English and Arabic using the "language" value in encrypted
 * preferences: "1" means English, and anything else, including a missing value, means Arabic. Both
 * setters set the JVM default locale and update the stored context's resource configuration. The
 * single instance keeps the first context passed to getInstance.
 */
package com.tortenia.ruba_pits.pitslocation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import com.tortenia.pits.DeviceUtils;

import java.util.Locale;

public class LocaleManager {
    private static LocaleManager instance;

    public Context context;

    public LocaleManager(Context context) {
        this.context = context;
    }

    /**
     * Uses the same rule as applyLocale: "" when missing, which, like any value other than "1",
     * gives "ar".
     */
    public static String getLanguageCode(Context context) {
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
        if (prefs.getString("language", "").equals("1")) {
            return "en";
        } else return "ar";
    }


    public static LocaleManager getInstance(Context context) {
        // Created once, so later calls ignore their context and applyLocale always updates the
        // first context's resources.
        if (instance == null)
            instance = new LocaleManager(context);

        // Each call also sets the calling thread's StrictMode policy to one that permits every
        // operation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        return instance;
    }

    public void applyLocale() {
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
        if (prefs.getString("language", "2").equals("1")) {
            Log.d("TAG", "setAppLocale: eng");
            setEnglishLocale();
        } else {
            Log.d("TAG", "setAppLocale: ar");
            setArabicLocale();
        }
    }


    public void setArabicLocale() {
        Locale locale = new Locale("ar");
        // setDefault changes the locale for the whole process, not just this context.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public void setEnglishLocale() {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }


}
