/*
 * Swipe-to-refresh handler for NOTConfirmCartActivity: it asks the activity to reload the cart,
 * then clears the refreshing indicator as soon as loadCart returns.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class CartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NOTConfirmCartActivity activity;

    CartRefreshListener(final NOTConfirmCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadCart();
        this.activity.refreshLayout.setRefreshing(false);
    }
}
