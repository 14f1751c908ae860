/*
 * On a swipe-to-refresh gesture, asks TripsFragment to reload its trips and then turns off the
 * fragment's refresh spinner at once.
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final TripsFragment fragment;

    RefreshListener(TripsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.loadTrips();
        fragment.refreshLayout.setRefreshing(false);
    }
}
