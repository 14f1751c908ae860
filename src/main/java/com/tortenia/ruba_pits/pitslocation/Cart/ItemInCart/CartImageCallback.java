/*
 * Picasso load callback that CartItemAdapter passes with each cart image request; both onSuccess
 * and onError leave the row unchanged.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

class CartImageCallback implements com.squareup.picasso.Callback {

    final CartItemAdapter adapter;

    CartImageCallback(final CartItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
