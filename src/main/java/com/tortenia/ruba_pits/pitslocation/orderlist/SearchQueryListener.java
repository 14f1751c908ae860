/*
 * Forwards each search text change to the adapter's filter; submit returns false so the
 * SearchView's default handling runs.
 */
package com.tortenia.ruba_pits.pitslocation.orderlist;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

/**
 * Filter order list.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener
{
    final OrderListFragment fragment;

    SearchQueryListener (OrderListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String newText)
    {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // No filtering happens until a load has built an adapter.
        if (fragment.adapter != null)
        {
            // Turns a null query into "", so filter never receives null.
            if (TextUtils.isEmpty(newText))
            {
                fragment.adapter.filter("");
            }
            else
            {
                fragment.adapter.filter(newText);
            }
        }
        return true;
    }
}
