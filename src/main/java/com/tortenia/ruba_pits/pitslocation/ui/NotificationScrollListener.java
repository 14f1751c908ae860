/*
 * Shows and hides the notification fragment's previous and next buttons as its list scrolls.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;
import android.widget.AbsListView;

class NotificationScrollListener implements AbsListView.OnScrollListener {
    /**
     * Holds the first visible position from the last onScroll call; any change from it, up or
     * down, hides the buttons.
     */
    private int lastFirstVisibleItem;
    final NotificationFragment fragment;

    NotificationScrollListener(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    // Hide the date navigation while the list is scrolling
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirstVisibleItem < firstVisibleItem) {
            fragment.setNavigationVisibility(View.INVISIBLE);
        }
        if (lastFirstVisibleItem > firstVisibleItem) {
            fragment.setNavigationVisibility(View.INVISIBLE);
        }
        lastFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Every change of scroll state, including the return to idle, makes the buttons visible
        // again.
        fragment.setNavigationVisibility(View.VISIBLE);
    }
}
