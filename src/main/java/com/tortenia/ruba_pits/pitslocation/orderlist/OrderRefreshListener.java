/*
 * Swipe-to-refresh handler: it calls loadOrders, then clears the swipe spinner at once without
 * waiting for the load to finish.
 */
package com.tortenia.ruba_pits.pitslocation.orderlist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh order list.
 */
class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final OrderListFragment fragment;

    OrderRefreshListener (OrderListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadOrders();
        fragment.refreshLayout.setRefreshing(false);
    }
}
