/*
 * Click handler that picks a stock entry from its option list and stores its id, name and type on
 * MainChart. It then saves them with saveStock, shows the name and dismisses the chart's dialog.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Cart.stock.StockItem;

import java.util.ArrayList;

class ShowOptionsClickListener implements View.OnClickListener {
    final MainChart chart;
    final ArrayList options;

    ShowOptionsClickListener(MainChart mainChart, ArrayList optionList) {
        chart = mainChart;
        options = optionList;
    }

    @Override
    public void onClick(View v) {
        StockItem stockItem;
        // tabIndex 1, set by TabOneClickListener, takes the second option, and 2 or any other
        // value takes the first; the list therefore needs two entries for tab one.
        if (chart.tabIndex == 1) {
            chart.stockId = ((StockItem) options.get(1)).getId();
            chart.customerName = ((StockItem) options.get(1)).getName();
            stockItem = (StockItem) options.get(1);
        } else {
            chart.stockId = ((StockItem) options.get(0)).getId();
            chart.customerName = ((StockItem) options.get(0)).getName();
            stockItem = (StockItem) options.get(0);
        }
        chart.stockType = stockItem.getType();
        chart.saveStock(chart.stockId, chart.stockType, chart.customerName);
        chart.stockNameText.setText(chart.customerName);
        chart.dialog.dismiss();
    }
}
