/*
 * Forwards each tab selection from a TabLayout to the hosting TabFragment's selectTab; reselecting
 * or leaving a tab does nothing.
 */
package com.tortenia.ruba_pits.pitslocation;

import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final TabFragment host;

    TabSelectedListener(TabFragment tabFragment) {
        host = tabFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        host.selectTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
