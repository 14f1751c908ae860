/*
 * Picasso callback for the ItemInfo image; when a load fails, it sets the same product placeholder
 * that CartAdapter uses for missing URLs.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import com.tortenia.ruba_pits.pitslocation.R;

class ImageFallbackCallback implements com.squareup.picasso.Callback {
    final ItemInfo item;

    ImageFallbackCallback(ItemInfo info) {
        item = info;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        item.itemImage.setBackgroundResource(R.drawable.product);
    }
}
