/*
 * Text watcher on ItemInfo's quantity field that rewrites the text when it goes above the item's
 * stock or becomes empty, with one setText call serving both cases.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class QuantityLimitWatcher implements TextWatcher {
    final ItemInfo item;
    final EditText quantityField;

    QuantityLimitWatcher(ItemInfo info, EditText editText) {
        item = info;
        quantityField = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditText editText;
        String stockQuantity;
        if (quantityField.getText().length() > 0) {
            // Example: stock "3" and typed "7" reset the field to "3"; the rewrite fires this
            // watcher again, which returns here because 3 is no longer above stock.
            if (!(((double) Integer.parseInt(quantityField.getText().toString())) > Double.parseDouble(item.cartItem.getStockQuantity()))) {
                return;
            }
            editText = quantityField;
            stockQuantity = item.cartItem.getStockQuantity();
        } else {
            // An empty field falls back to a quantity of one
            editText = quantityField;
            stockQuantity = "1";
        }
        editText.setText(stockQuantity);
    }
}
