package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import c.e.a.l;

/**
 * Image load callback for ItemConfirmAdapter rows; both outcomes are ignored.
 */
class ImageLoadCallback implements l {

    final ItemConfirmAdapter adapter;

    ImageLoadCallback(ItemConfirmAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onSuccess() {

    }

    @Override
    public void a() {

    }
}
