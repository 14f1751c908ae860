package com.tortenia.ruba_pits.pitslocation.ui;

import com.tortenia.ruba_pits.pitslocation.SlidePanel;

/**
 * Hides the accident report form while the panel slides and shows it again, with its button, once
 * the panel is gone (state 8).
 */
class SlideSheetCallback implements SlidePanel.SheetCallback {
    final ActivityReportAccident activity;

    SlideSheetCallback(ActivityReportAccident activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(float slideOffset) {
        activity.container.setAlpha(0.0f);
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 8) {
            activity.container.setAlpha(1.0f);
            activity.fab.show();
        }
    }
}
