/*
 * Click handler for a cart row's remove icon. It hands its bound CartItem to deleteItem on the
 * ActivityItemInCart instance from getInstance, which must exist at click time.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;

class RemoveItemListener implements View.OnClickListener {

    final CartItemAdapter adapter;
    final CartItem item;

    RemoveItemListener(final CartItemAdapter adapter, final CartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final ActivityItemInCart instance = ActivityItemInCart.getInstance();
        instance.deleteItem(this.item);
    }
}
