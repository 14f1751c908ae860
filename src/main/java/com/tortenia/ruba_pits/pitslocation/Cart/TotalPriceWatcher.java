/*
 * Text watcher that recomputes ItemInfo's total price as unit price times quantity whenever the
 * quantity changes. Unless the transaction type is "1", it first clamps the quantity to the stock.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.text.Editable;
import android.text.TextWatcher;

class TotalPriceWatcher implements TextWatcher {
    final ItemInfo item;

    TotalPriceWatcher(ItemInfo info) {
        item = info;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (item.quantity.getText().length() > 0) {
            int intQuantity = Integer.parseInt(item.quantity.getText().toString());
            // Type "1" may exceed the stock; otherwise the quantity is clamped to it
            if (item.tranTypeValue.equals("1") || !(((double) intQuantity) > Double.parseDouble(item.cartItem.getStockQuantity()))) {
                // Example: price 2.5 and quantity 4 show "10.0"; an empty quantity leaves the
                // total untouched.
                item.totalPrice.setText("" + (Double.parseDouble(item.cartItem.getPrice()) * Double.parseDouble(item.quantity.getText().toString())));
                return;
            }
            // Rewriting the quantity fires this watcher again, which then computes the total for
            // the clamped value.
            item.quantity.setText(item.cartItem.getStockQuantity());
        }
    }
}
