package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;
import android.widget.AbsListView;

class NotificationScrollListener implements AbsListView.OnScrollListener {
    private int lastFirstVisibleItem;
    final NotificationFragment fragment;

    NotificationScrollListener(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    // Hide the date navigation while the list is scrolling
    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (lastFirstVisibleItem < i) {
            fragment.setNavigationVisibility(View.INVISIBLE);
        }
        if (lastFirstVisibleItem > i) {
            fragment.setNavigationVisibility(View.INVISIBLE);
        }
        lastFirstVisibleItem = i;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        fragment.setNavigationVisibility(View.VISIBLE);
    }
}
