/*
 * Filters the fragment's chat adapter on every text change, and does nothing while the adapter is
 * still null. Submitting returns false, which leaves the search view's default submit handling in
 * place.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    SearchQueryListener(MyChatsFragment fragment) {
        this.owner = fragment;
    }

    final MyChatsFragment owner;

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(owner.adapter!=null) {
            owner.adapter.filter(newText);
        }
        return true;
    }
}
