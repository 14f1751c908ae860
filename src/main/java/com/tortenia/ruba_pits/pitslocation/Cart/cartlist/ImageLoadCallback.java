/*
 * Picasso callback for ItemConfirmAdapter images. Both success and error do nothing, so a load's
 * outcome changes nothing beyond what Picasso itself shows.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

    final ItemConfirmAdapter adapter;

    ImageLoadCallback(ItemConfirmAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
