/*
 * Forwards only tab selections to MainFragment.onTabChosen. Reselecting the current tab or leaving
 * a tab does nothing, so tapping the active tab does not create a new fragment.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.android.material.tabs.TabLayout;

class MainTabListener implements TabLayout.OnTabSelectedListener {
    final MainFragment mainFragment;

    MainTabListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mainFragment.onTabChosen(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
