/*
 * Drives accident searching from the fragment's SearchView. Typing filters the loaded rows
 * locally, while submitting or ending the text with a space asks the server and resets pageIndex
 * to 1.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

class QueryTextListener implements SearchView.OnQueryTextListener {
    final AccidentListFragment activity;

    QueryTextListener(AccidentListFragment accidentListFragment) {
        activity = accidentListFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (activity.adapter != null) {
            if(!TextUtils.isEmpty(query)){
                AccidentListFragment.searchAccidents(activity,query);
                activity.pageIndex =1;
            }

        }
        // Returning false lets the SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.adapter != null) {

            if(TextUtils.isEmpty(newText)){
                activity.adapter.filter("");
                activity.accidentListView.clearTextFilter();
            }
            else{

                Character ch = newText.charAt(newText.length() - 1);
                // A trailing space triggers a server search with the raw text, e.g. "abc ". The
                // early return skips both local filtering and the searchText update.
                if(ch == ' '){
                    AccidentListFragment.searchAccidents(activity,newText);
                    activity.pageIndex =1;
                    return true;
                }
                activity.adapter.filter(newText);

            }
            activity.searchText = newText;
        }
        return true;
    }
}
