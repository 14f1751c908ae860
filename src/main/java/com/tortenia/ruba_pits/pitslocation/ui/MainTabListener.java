package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards only tab selection to the fragment; the other two tab events are ignored.
 */
class MainTabListener implements TabLayout.c_2 {
    final MainFragment mainFragment;

    MainTabListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
        mainFragment.onTabChosen(tab);
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
