/*
 * Receives the server's reply to a profile photo upload started from Menu. A reply that names a
 * jpg or png is joined to the stored "url" preference and loaded with Picasso into the menu's
 * profileImage. ImageSaveCallback then records the name and opens the main screen. Any other reply
 * only hides the loading view.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.tortenia.pits.DeviceUtils;

import cz.msebera.android.httpclient.Header;

class PhotoUploadHandler extends TextHttpResponseHandler {
    final Menu owner;

    PhotoUploadHandler(Menu menu) {
        owner = menu;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        owner.setLoadingVisibility(View.GONE);
        if (responseString != null && !responseString.equals("0") && !responseString.isEmpty() && (responseString.contains("jpg") || responseString.contains("png"))) {
            SharedPreferences encryptedPreferences = DeviceUtils.getEncryptedPreferences(owner.getApplicationContext());
            String imageUrl = encryptedPreferences.getString("url", "") + responseString;
            Log.d("TAG", "onSuccess: " + imageUrl);
            RequestCreator request = Picasso.with(owner.getApplicationContext()).load(imageUrl);
            // A height of 0 makes Picasso scale the image to 250 pixels wide and keep its aspect
            // ratio.
            request.resize(250, 0);
            request.into(owner.profileImage, new ImageSaveCallback(this, encryptedPreferences, responseString));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A failed upload leaves the stored image name and the current screen as they were.
        Toast.makeText(owner, "Error Upload Photo", Toast.LENGTH_SHORT).show();
        owner.setLoadingVisibility(View.GONE);
    }
}
