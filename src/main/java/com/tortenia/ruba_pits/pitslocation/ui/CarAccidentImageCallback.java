/*
 * Picasso image-load callback that keeps a reference to its ActivityCarAccident, though neither
 * the success nor the error outcome acts on it.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.squareup.picasso.Callback;

class CarAccidentImageCallback implements Callback {
    final ActivityCarAccident activity;

    CarAccidentImageCallback(ActivityCarAccident activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {}

    @Override
    public void onSuccess() {}
}
