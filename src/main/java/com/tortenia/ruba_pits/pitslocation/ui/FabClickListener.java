package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;

/**
 * Opens the accident report screen's panel and hides the button that opened it.
 */
class FabClickListener implements View.OnClickListener {
    final ActivityReportAccident activity;

    FabClickListener(ActivityReportAccident activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.slidePanel.expand();
        activity.fab.hide();
    }
}
