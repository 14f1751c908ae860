/*
 * Search box listener that filters on every text change: MainChart's list adapter when viewMode is
 * 0, and its grid adapter for any other mode.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MainChart chart;

    SearchQueryListener(MainChart mainChart) {
        chart = mainChart;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (chart.viewMode == 0) {
            chart.listAdapter.filter(newText);
        } else {
            chart.gridAdapter.filter(newText);
        }
        return true;
    }
}
