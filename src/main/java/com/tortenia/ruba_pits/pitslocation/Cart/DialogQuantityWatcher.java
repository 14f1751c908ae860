/*
 * Text watcher on the quantity dialog's field that caps the typed number at the item's stock by
 * replacing the text.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;

class DialogQuantityWatcher implements TextWatcher {
    final CartAdapter adapter;
    final EditText input;
    final CartItem cartItem;

    DialogQuantityWatcher(CartAdapter cartAdapter, EditText editText, CartItem item) {
        adapter = cartAdapter;
        input = editText;
        cartItem = item;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (input.getText().length() > 0) {
            // Example: stock "5" and typed "12" reset the text to "5"; that setText runs this
            // method again, which finds no excess and stops. Digits beyond int range make parseInt
            // throw NumberFormatException.
            if (((double) Integer.parseInt(input.getText().toString())) > Double.parseDouble(cartItem.getStockQuantity())) {
                input.setText(cartItem.getStockQuantity());
            }
        }
    }
}
