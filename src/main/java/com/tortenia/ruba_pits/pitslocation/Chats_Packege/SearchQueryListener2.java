package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {
    private final UsersFragment fragment;

    SearchQueryListener2(UsersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning false leaves the submit to the default SearchView handling; filtering already
     * happens on every change.
     */
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    public boolean onQueryTextChange(String s) {
        if (fragment.adapter != null) {
            fragment.adapter.filter(s.toString());
        }
        return true;
    }
}
