/*
 * Filters the users list as the search text changes, passing each new query to whichever adapter
 * the fragment holds at that moment. Submitting the query adds nothing.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import androidx.appcompat.widget.SearchView;

class UsersSearchQueryListener implements SearchView.OnQueryTextListener {
    private final UsersFragment fragment;

    UsersSearchQueryListener(UsersFragment fragment) {
        this.fragment = fragment;
    }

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
