/*
 * Negative-button handler for CartAdapter's quantity dialog that only dismisses the dialog and
 * leaves the cart item unchanged.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final CartAdapter adapter;

    DialogCancelListener(CartAdapter cartAdapter) {
        adapter = cartAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
