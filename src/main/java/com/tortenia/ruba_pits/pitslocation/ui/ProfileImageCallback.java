package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;

import com.squareup.picasso.Callback;

/** Result of loading the profile photo into the drawer header; a failed load keeps the default. */
class ProfileImageCallback implements Callback {
    final Menu menu;

    ProfileImageCallback(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void onSuccess() {
        Log.d("Menu", "profile image loaded");
    }

    @Override
    public void onError() {
        Log.d("Menu", "profile image not loaded");
    }
}
