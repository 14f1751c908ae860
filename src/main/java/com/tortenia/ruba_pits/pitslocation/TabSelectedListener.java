package com.tortenia.ruba_pits.pitslocation;

import com.google.android.material.tabs.TabLayout;

/**
 * Only reselection-independent tab changes go to the host; the other two callbacks are
 * deliberately no-ops.
 */
class TabSelectedListener implements TabLayout.c_2 {
    final TabFragment host;

    TabSelectedListener(TabFragment tabFragment) {
        host = tabFragment;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {
        // Forwards the newly selected tab so the fragment can switch its content.
        host.selectTab(tab);
    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }
}
