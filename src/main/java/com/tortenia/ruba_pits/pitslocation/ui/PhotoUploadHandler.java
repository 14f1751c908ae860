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

/**
 * Upload response handler for Menu; both the success and failure paths hide the loading view
 * first.
 */
class PhotoUploadHandler extends TextHttpResponseHandler {
    final Menu owner;

    PhotoUploadHandler(Menu menu) {
        owner = menu;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String str) {
        owner.setLoadingVisibility(View.GONE);
        // Only a non-empty reply other than "0" that contains "jpg" or "png" counts as an uploaded
        // image name; anything else is ignored without a message.
        if (str != null && !str.equals("0") && !str.isEmpty() && (str.contains("jpg") || str.contains("png"))) {
            SharedPreferences encryptedPreferences = DeviceUtils.getEncryptedPreferences(owner.getApplicationContext());
            // The image URL is the stored "url" prefix plus the returned name; a missing prefix
            // leaves just the name.
            String str2 = encryptedPreferences.getString("url", "") + str;
            Log.d("TAG", "onSuccess: " + str2);
            RequestCreator request = Picasso.with(owner.getApplicationContext()).load(str2);
            // Resizes to 250 wide with 0 height, letting the image loader keep the aspect ratio.
            request.resize(250, 0);
            request.into(owner.profileImage, new ImageSaveCallback(this, encryptedPreferences, str));
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String str, Throwable th) {
        Toast.makeText(owner, "Error Upload Photo", Toast.LENGTH_SHORT).show();
        owner.setLoadingVisibility(View.GONE);
    }
}
