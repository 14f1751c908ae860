package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler that reloads the day's orders and stops the spinner at once.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SalesFragment fragment;

    RefreshListener(SalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadOrders();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
