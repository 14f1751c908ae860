/*
 * Long-press handler for the add button that opens CartAdapter's quantity dialog when the item has
 * stock left, and otherwise shows the no-quantity toast.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.R;

class AddToCartLongClickListener implements View.OnLongClickListener {
    final CartAdapter adapter;
    final CartItem cartItem;

    AddToCartLongClickListener(CartAdapter cartAdapter, CartItem item) {
        adapter = cartAdapter;
        cartItem = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (Integer.parseInt(cartItem.getStockQuantity()) > 0) {
            adapter.showQuantityDialog(cartItem);
        } else {
            AppUtils.showToast(adapter.context, adapter.activity,
                    adapter.context.getResources().getString(R.string.no_quantity));
        }
        // Returning false leaves the long press unconsumed, so Android can also deliver the
        // button's click to AddToCartClickListener.
        return false;
    }
}
