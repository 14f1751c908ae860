/*
 * Picasso callback that CartAdapter.getView passes when loading a row image; its success and error
 * handlers are both empty.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

class EmptyImageCallback implements com.squareup.picasso.Callback {
    final CartAdapter adapter;

    EmptyImageCallback(CartAdapter cartAdapter) {
        adapter = cartAdapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
