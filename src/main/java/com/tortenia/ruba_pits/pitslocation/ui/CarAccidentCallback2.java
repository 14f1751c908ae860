package com.tortenia.ruba_pits.pitslocation.ui;

import c.e.a.l;

/**
 * Callback for ActivityCarAccident whose two notifications are deliberately ignored.
 */
class CarAccidentCallback2 implements l {
    final ActivityCarAccident activity;

    CarAccidentCallback2(ActivityCarAccident activity) {
        this.activity = activity;
    }

    @Override
    public void a() {}

    @Override
    public void onSuccess() {}
}
