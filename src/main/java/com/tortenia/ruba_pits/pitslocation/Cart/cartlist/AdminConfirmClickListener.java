/*
 * Opens AdminConfirmCartActivityView for the row's item, passing its ref and stock ids as "refid"
 * and "stockid". The adapter's context must be an Activity or the cast throws, and request code 10
 * routes the result to that activity's onActivityResult.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.AdminConfirmCartActivityView;

class AdminConfirmClickListener implements View.OnClickListener {

    final AdminCartAdapter adapter;
    final CartItem item;

    AdminConfirmClickListener(AdminCartAdapter adapter,CartItem item){
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AdminConfirmCartActivityView.class);
        intent.putExtra("refid", item.getRefId());
        intent.putExtra("stockid", item.getStockId() );
        ((Activity) adapter.context).startActivityForResult(intent, 10);
    }
}
