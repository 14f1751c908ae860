/*
 * Routes a tap on a cart row for the item captured at bind time. Mode "show" opens the
 * item-in-cart screen, and any other mode opens the chart.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import android.view.View;

class CartItemClickListener implements View.OnClickListener {

    final CartAdapter adapter;
    final CartItem item;

    CartItemClickListener(CartAdapter adapter,CartItem item){
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        if(adapter.mode.equals("show")){
            adapter.showItemInCart(item);

        }else{
            adapter.openMainChart(item);
        }
    }
}
