/*
 * Positive-button handler for CartAdapter's quantity dialog. From the typed count it sets the
 * item's selected quantity and total, marks it selected, refreshes the list and adds it to the
 * cart; for empty or zero input it shows a warning toast instead.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.R;

class DialogQuantityOkListener implements DialogInterface.OnClickListener {
    final CartAdapter adapter;
    final EditText input;
    final CartItem cartItem;

    DialogQuantityOkListener(CartAdapter cartAdapter, EditText editText, CartItem item) {
        adapter = cartAdapter;
        input = editText;
        cartItem = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only empty text and the exact text "0" are rejected. Its total is the unit price times the entered
        // count, so 3 at 2.5 gives 7.5.
        if (!input.getText().toString().isEmpty() && !input.getText().toString().equals("0")) {
            // These values replace the earlier selection instead of adding to it, and the stock
            // quantity is left as it is.
            cartItem.setSelectedPrice("" + (Double.parseDouble(cartItem.getPrice()) * Double.parseDouble(input.getText().toString())));
            cartItem.setSelectedQuantity(input.getText().toString());
            cartItem.setSelected(true);
            adapter.notifyDataSetChanged();
            adapter.addToCart(cartItem);
            return;
        }
        AppUtils.showToast(adapter.context, adapter.activity,
                adapter.context.getResources().getString(R.string.war_qua));
    }
}
