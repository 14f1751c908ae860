package com.tortenia.ruba_pits.pitslocation.Cart;

/**
 * Image callback that takes no action on either success or failure.
 */
class EmptyImageCallback implements c.e.a.l {
    final CartAdapter adapter;

    EmptyImageCallback(CartAdapter cartAdapter) {
        adapter = cartAdapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void a() {
    }
}
