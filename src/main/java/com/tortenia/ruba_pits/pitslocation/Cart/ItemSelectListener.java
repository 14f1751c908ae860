/*
 * Item-click handler for MainChart's list that stores the tapped entry of cartItems as the chart's
 * current cartItem, then opens its details.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.view.View;
import android.widget.AdapterView;


class ItemSelectListener implements AdapterView.OnItemClickListener {
    final MainChart chart;

    ItemSelectListener(MainChart mainChart) {
        chart = mainChart;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chart.cartItem = chart.cartItems.get(position);
        chart.openItemInfo(chart.cartItem);
    }
}
