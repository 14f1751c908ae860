/*
 * Drives CustomerFragment's list from its search box. Typing filters the list through the
 * fragment's static placeAdapter. A trailing space or a submit instead asks the server through
 * searchUsers and sets loadAllFlag to "1". Nothing happens while placeAdapter is null.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final CustomerFragment owner;
    SearchQueryListener(CustomerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(CustomerFragment.placeAdapter != null){
            if (TextUtils.isEmpty(newText)) {
                CustomerFragment.placeAdapter.filter("");
                owner.typeList.clearTextFilter();
            } else {
                // A trailing space triggers a server-side search
                Character ch = newText.charAt(newText.length() - 1);
                // For example, "abc " is sent to searchUsers with its space kept. This branch
                // returns before searchQuery is updated, so searchQuery keeps the previous text.
                if (ch == ' ') {
                    owner.searchUsers(newText);
                    owner.loadAllFlag = "1";
                    return true;
                }
                CustomerFragment.placeAdapter.filter(newText);
            }
            owner.searchQuery = newText;
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if(CustomerFragment.placeAdapter != null){
            if (!TextUtils.isEmpty(query)) {
                owner.searchUsers(query);
                owner.loadAllFlag = "1";
            }
        }

        // Returning false lets the SearchView carry out its own default submit handling as well.
        return false;
    }
}
