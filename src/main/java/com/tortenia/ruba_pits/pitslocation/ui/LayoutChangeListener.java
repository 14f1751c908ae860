package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;

/**
 * Starts VacationFragment's background reveal once its view has been laid out (the reveal needs
 * the view's size), then stops listening.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final VacationFragment fragment;

    LayoutChangeListener(VacationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        fragment.revealBackground();
    }
}
