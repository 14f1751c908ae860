package com.tortenia.ruba_pits.pitslocation;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards only the selection callback to the fragment; the other two tab callbacks do nothing.
 */
class TabSelectListener implements TabLayout.c_2 {

  final TripVisitTabsFragment fragment;

  TabSelectListener(TripVisitTabsFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public void a(TabLayout.Tab tab) {

  }

  @Override
  public void b(TabLayout.Tab tab) {
    fragment.selectTab(tab);
  }

  @Override
  public void c(TabLayout.Tab tab) {

  }
}
