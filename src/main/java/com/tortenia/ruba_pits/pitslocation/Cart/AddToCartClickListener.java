/*
 * Click handler for a cart row's add button. For an item not yet selected, it adds one unit to the
 * cart and takes that unit off the shown stock; when no stock is left it shows a no-quantity
 * toast.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.R;

class AddToCartClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final CartItem cartItem;

    AddToCartClickListener(CartAdapter cartAdapter, CartItem item) {
        adapter = cartAdapter;
        cartItem = item;
    }

    @Override
    public void onClick(View v) {
        // Clicks on an item that is already selected do nothing, so this path adds a unit only
        // once per item.
        if (!cartItem.isSelected()) {
            int qty = Integer.parseInt(cartItem.getSelectedQuantity()) + 1;
            if (qty <= Integer.parseInt(cartItem.getStockQuantity())) {
                // Example: selected "0" and stock "5" give qty 1 and remaining stock 4, and one
                // unit price is added to the selected total.
                int rem = Integer.parseInt(cartItem.getStockQuantity()) - qty;
                cartItem.setSelectedPrice("" + (Double.parseDouble(cartItem.getSelectedPrice()) + Double.parseDouble(cartItem.getPrice())));
                cartItem.setSelectedQuantity("" + qty);
                cartItem.setSelected(true);
                cartItem.setStockQuantity("" + rem);
                adapter.notifyDataSetChanged();
                adapter.addToCart(cartItem);
                return;
            }
            AppUtils.showToast(adapter.context, adapter.activity,
                    adapter.context.getResources().getString(R.string.no_quantity));
        }
    }
}
