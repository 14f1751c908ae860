/*
 * Click handler for a cart row's plus button. It raises the selected quantity by one, adds one
 * unit price to the selected total, marks the item changed, and passes it to the shared
 * ActivityItemInCart instance.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;

class IncreaseQuantityListener implements View.OnClickListener {

    final CartItemAdapter adapter;
    final CartItem item;

    IncreaseQuantityListener(final CartItemAdapter adapter, final CartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        final ActivityItemInCart instance = ActivityItemInCart.getInstance();
        int quantity = Integer.parseInt(this.item.getSelectedQuantity());
        ++quantity;
        // never exceed the available quantity
        if (quantity <= Integer.parseInt(this.item.getQuantity())) {
            final double total = Double.parseDouble(this.item.getSelectedPrice());
            // Example: selected price "20.0", unit price "10" and quantity 2 of 5 become "30.0"
            // and quantity 3; at quantity 5 of 5 the check above blocks the click.
            final String format = String.valueOf(total + Double.parseDouble(this.item.getPrice()));
            this.item.setSelectedPrice(format);
            this.item.setSelectedQuantity(String.valueOf(quantity));
            this.item.setChanged(true);
            instance.updateItem(this.item);
        }
    }
}
