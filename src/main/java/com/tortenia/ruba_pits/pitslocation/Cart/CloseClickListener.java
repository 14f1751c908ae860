/*
 * Click handler that finishes the MainChart activity it was built with, closing the cart screen.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MainChart chart;

    CloseClickListener(MainChart mainChart) {
        chart = mainChart;
    }

    @Override
    public void onClick(View v) {
        chart.finish();
    }
}
