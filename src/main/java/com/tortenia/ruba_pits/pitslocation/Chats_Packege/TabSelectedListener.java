/*
 * Forwards only tab selections to ChatsFragment.selectTab. Reselecting the current tab or leaving
 * a tab does nothing, so tapping the active tab does not reshow or rebuild its content.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final ChatsFragment fragment;

    TabSelectedListener(ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.selectTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
