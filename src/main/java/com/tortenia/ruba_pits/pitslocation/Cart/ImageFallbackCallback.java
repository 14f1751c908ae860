package com.tortenia.ruba_pits.pitslocation.Cart;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Image-load callback for a cart row. On failure it shows the default product drawable.
 */
class ImageFallbackCallback implements c.e.a.l {
    final ItemInfo item;

    ImageFallbackCallback(ItemInfo info) {
        item = info;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void a() {
        item.itemImage.setBackgroundResource(R.drawable.product);
    }
}
