/*
 * Picasso callback for the uploaded profile photo. Once the photo has loaded into its view, it
 * saves the server's image name under "image" in the given preferences and then opens MainActivity
 * from the owning Menu.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import com.squareup.picasso.Callback;

class ImageSaveCallback implements Callback {
    final String imageName;
    final SharedPreferences preferences;
    final PhotoUploadHandler owner;

    ImageSaveCallback(PhotoUploadHandler photoUploadHandler, SharedPreferences sharedPreferences, String imageName) {
        owner = photoUploadHandler;
        preferences = sharedPreferences;
        this.imageName = imageName;
    }

    /**
     * On a load error nothing is saved and no screen is opened.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("image", imageName);
        edit.apply();
        Intent intent = new Intent(owner.owner.getApplicationContext(), MainActivity.class);
        owner.owner.startActivity(intent);
    }
}
