/*
 * Fetches the Firebase instance token asynchronously and sends it to LoginApi.login along with the
 * stored credentials and the device id. It keeps a sentTokenToServer flag in preferences and
 * broadcasts "registrationComplete" so listeners can react. The latest token and this service's
 * context are kept in public static fields.
 */
package com.tortenia.ruba_pits.pitslocation.Firebase;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.api.LoginApi;

import java.io.IOException;

public class PitsRegistrationIntentService extends IntentService {

    private static final String TAG = PitsRegistrationIntentService.class.getName();

    public static String token;
    private static final String[] TOPICS = {"Global"};

    public static Context appContext;

    public PitsRegistrationIntentService() {
        super(TAG);
    }


    static String getTag() {
        return TAG;
    }

    /**
     * sentToken goes both to the login request and to the RegistrationCallback that handles its
     * result.
     */
    private void registerWithServer(String userName,
                                    String password,
                                    String deviceId,
                                    String token,
                                    boolean sentToken) {

        Log.d(TAG, "GetData: " + userName + " toke: " + token);
        LoginApi connect = new LoginApi();
        connect.login(this, userName, password, deviceId, token, sentToken, new RegistrationCallback(this, sentToken));
    }

    final boolean isNumeric(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Always passes true as sentToken, whether or not a token was sent before.
     */
    public void sendRegistrationToServer(final String token) {
        SharedPreferences preferences =
                DeviceUtils.getEncryptedPreferences(this);

        String userName = preferences.getString("userName", "");
        String password = preferences.getString("password", "");
        String deviceId = DeviceUtils.getDeviceId(this);
        Log.d(TAG, "sendRegistrationToServer: " + deviceId);
        registerWithServer(userName, password, deviceId, token, true);

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences preferences =
                DeviceUtils.getEncryptedPreferences(this);

        try {
            // The flag is read before the asynchronous lookup, so the listener sees its value from
            // when this intent started.
            boolean isSentToken = preferences.getBoolean("sentTokenToServer", false);
            appContext = this;
            // The listener runs later; onHandleIntent reaches the broadcast below before the token
            // is known.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.d(TAG, "onHandleIntent: ");
                    return;
                } else {
                    token = task.getResult().getToken();
                    sendRegistrationToServer(token);
                    Log.d(TAG, "onComplete: " + token);

                    // Only when the flag was false at the start: the instance id is deleted on a
                    // separate thread, because deleteInstanceId blocks, and then the flag is set
                    // to true.
                    if (!isSentToken)
                    {
                        new Thread(() -> {
                            try {
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }).start();
                        preferences.edit().putBoolean("sentTokenToServer", true).apply();
                    }


                    // Notify UI that registration has completed, so the progress indicator can be
                    // hidden.
                    Intent registrationComplete = new Intent("registrationComplete");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(registrationComplete);
                }
            });
        } catch (Exception e) {
            // If an exception happens while fetching the new token or registering new token,
            // sentToken will not be true
            preferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify UI that registration has completed, so the progress indicator can be
        // hidden.
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent right after the listener is registered, whatever the outcome, so on success
        // receivers get "registrationComplete" twice.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);


    }

}
