/*
 * Confirms a row on the admin list by passing the item's ref and stock ids to
 * AdminCartAdapter.saveCart, which sends the request only when online.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import android.view.View;

class SaveCartClickListener implements View.OnClickListener {

    final AdminCartAdapter adapter;
    final CartItem item;

    SaveCartClickListener(AdminCartAdapter adapter,CartItem item){
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        adapter.saveCart(item.getRefId(),item.getStockId());
    }
}
