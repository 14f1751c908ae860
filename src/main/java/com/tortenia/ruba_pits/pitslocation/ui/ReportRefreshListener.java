/*
 * Swipe-to-refresh handler for the accident report screen. It calls loadReports and stops the
 * swipe spinner as soon as that call returns.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityReportAccident activity;

    ReportRefreshListener(ActivityReportAccident activityReportAccident) {
        activity = activityReportAccident;
    }

    @Override
    public void onRefresh() {
        activity.loadReports();
        activity.refreshLayout.setRefreshing(false);
    }
}
