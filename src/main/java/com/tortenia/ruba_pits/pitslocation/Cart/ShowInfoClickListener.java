/*
 * Click handler on a row's info area that opens the item's details through the MainChart instance,
 * and does nothing when getInstance returns null.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;

class ShowInfoClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final CartItem cartItem;

    ShowInfoClickListener(CartAdapter cartAdapter, CartItem item) {
        adapter = cartAdapter;
        cartItem = item;
    }

    @Override
    public void onClick(View v) {
        MainChart c = MainChart.getInstance();
        if (c != null) {
            c.openItemInfo(cartItem);
        }
    }
}
