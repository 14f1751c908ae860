package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.android.material.tabs.TabLayout;

/**
 * Passes tab selections on to the fragment. Only the second callback is handled.
 */
class TabSelectedListener implements TabLayout.c_2 {

    private final ChatsFragment fragment;

    TabSelectedListener(ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {
        this.fragment.selectTab(tab);
    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }
}
