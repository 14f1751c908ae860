/*
 * Starts a tag reload on swipe and hides the swipe spinner at once; ActivityTag's progress layout
 * shows the load instead.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TagRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityTag activity;

    TagRefreshListener(ActivityTag activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadTags();
        activity.refreshLayout.setRefreshing(false);
    }
}
