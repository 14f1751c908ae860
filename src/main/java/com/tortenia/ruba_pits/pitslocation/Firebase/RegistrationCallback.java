package com.tortenia.ruba_pits.pitslocation.Firebase;

import android.util.Log;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.accident.AppConfig;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

/**
 * Answer to the push-token registration (a login with the token; LoginApi stores the settings).
 * When the token did not reach the server, "sentTokenToServer" is cleared so the next start of the
 * service sends it again.
 */
class RegistrationCallback implements ResponseCallback {
    final PitsRegistrationIntentService service;
    final boolean sentToken;

    RegistrationCallback(PitsRegistrationIntentService service, boolean sentToken) {
        this.service = service;
        this.sentToken = sentToken;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onSuccess(Object result) {
        AppConfig config = (AppConfig) result;
        Log.d(PitsRegistrationIntentService.getTag(), "token registered: " + config.getSuccess());
        if (!"1".equals(config.getSuccess())) {
            onFailure(result);
        }
    }

    @Override
    public void onError(String message) {
        Log.d(PitsRegistrationIntentService.getTag(), "token not registered: " + message);
        onFailure(null);
    }

    @Override
    public void onFailure(Object result) {
        DeviceUtils.getEncryptedPreferences(service).edit().putBoolean("sentTokenToServer", false).apply();
    }
}
