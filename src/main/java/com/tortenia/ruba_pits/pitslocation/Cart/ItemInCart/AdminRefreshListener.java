/*
 * Reloads the admin cart list on a swipe and stops the spinner at once, so the load shows only
 * through the activity's progress layout.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class AdminRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AdminConfirmCartActivity activity;

    AdminRefreshListener(AdminConfirmCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCart();
        activity.refreshLayout.setRefreshing(false);
    }
}
