package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the type list scroll inside Place's scrolling form: while the list is touched its parents
 * do not take the gesture.
 */
class ListTouchListener implements View.OnTouchListener {
    final Place place;

    ListTouchListener(Place place) {
        this.place = place;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
