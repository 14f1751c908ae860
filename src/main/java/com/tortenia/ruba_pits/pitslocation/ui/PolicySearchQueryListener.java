/*
 * Runs a search only when the query is submitted, then hides the keyboard. Typing alone triggers
 * nothing.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import androidx.appcompat.widget.SearchView;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

class PolicySearchQueryListener implements SearchView.OnQueryTextListener {
    final ActivitySearch activity;
    final SearchView searchView;
    PolicySearchQueryListener(  ActivitySearch activitysearch,  SearchView  search){
        activity = activitysearch;
        searchView =search;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.search(query);
        AppUtils.hideKeyboard(activity.getApplicationContext(), searchView);
        // Returning false leaves the SearchView free to run its default submit handling.
        return false;
    }
}
