/*
 * Swipe-to-refresh handler that starts a new notification fetch and stops the swipe spinner at
 * once. The fragment's own progress bar shows the fetch, since loadNotifications returns before
 * the request ends.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationFragment fragment;

    NotificationRefreshListener(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNotifications();
        fragment.refreshLayout.setRefreshing(false);
    }
}
