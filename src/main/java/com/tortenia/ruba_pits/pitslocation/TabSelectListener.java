/*
 * Forwards tab selections to TripVisitTabsFragment.selectTab; reselecting or unselecting a tab
 * does nothing.
 */
package com.tortenia.ruba_pits.pitslocation;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {

  final TripVisitTabsFragment fragment;

  TabSelectListener(TripVisitTabsFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    fragment.selectTab(tab);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }
}
