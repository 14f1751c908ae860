/*
 * Click handler for the first tab that sets MainChart.tabIndex to 1 and swaps colors, so the
 * active tab shows the primary color with white text and the other tab the reverse.
 * ShowOptionsClickListener reads tabIndex and, for 1, takes the second option.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;

class TabOneClickListener implements View.OnClickListener {
    final MainChart chart;
    final TextView activeTab;
    final TextView inactiveTab;

    TabOneClickListener(MainChart mainChart, TextView active, TextView inactive) {
        chart = mainChart;
        activeTab = active;
        inactiveTab = inactive;
    }

    @Override
    public void onClick(View v) {
        chart.tabIndex = 1;
        this.activeTab.setBackgroundColor(chart.getResources().getColor(R.color.colorPrimary));
        this.activeTab.setTextColor(Color.parseColor("#ffffff"));
        this.inactiveTab.setBackgroundColor(Color.parseColor("#ffffff"));
        this.inactiveTab.setTextColor(chart.getResources().getColor(R.color.colorPrimary));
    }
}
