package com.tortenia.pits;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file for callers that ask PreferenceUtils for it: the same encrypted
 * preferences as DeviceUtils.getEncryptedPreferences.
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(Context context) {
        return DeviceUtils.getEncryptedPreferences(context);
    }
}
