/*
 * Click handler for a cart row's minus button. It lowers the item's selected quantity by one,
 * subtracts one unit price from the selected total, and passes the item to the shared
 * ActivityItemInCart instance.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;

class DecreaseQuantityListener implements View.OnClickListener {

    final CartItemAdapter adapter;
    final CartItem item;

    DecreaseQuantityListener(final CartItemAdapter adapter, final CartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        final ActivityItemInCart instance = ActivityItemInCart.getInstance();
        int quantity = Integer.parseInt(this.item.getSelectedQuantity());
        --quantity;
        // A selected quantity of 1 stays at 1: it drops to 0, fails this check, and neither field
        // changes.
        if (quantity > 0) {
            final double total = Double.parseDouble(this.item.getSelectedPrice());

            final String format = String.valueOf(total - Double.parseDouble(this.item.getPrice()));

            this.item.setSelectedPrice(format);
            this.item.setSelectedQuantity(String.valueOf(quantity));
            instance.updateItem(this.item);
        }

    }
}
