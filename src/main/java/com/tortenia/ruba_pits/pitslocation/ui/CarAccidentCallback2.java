package com.tortenia.ruba_pits.pitslocation.ui;

import com.squareup.picasso.Callback;

/**
 * Callback for ActivityCarAccident whose two notifications are deliberately ignored.
 */
class CarAccidentCallback2 implements Callback {
    final ActivityCarAccident activity;

    CarAccidentCallback2(ActivityCarAccident activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {}

    @Override
    public void onSuccess() {}
}
