/*
 * Hides the report fragment's navigation buttons whenever the first visible list row changes, and
 * shows them again on every scroll-state change.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

  final ReportFragment owner;
  private int previousFirstVisibleItem;

  ListScrollListener(ReportFragment owner) {
    this.owner = owner;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Moving either way hides the buttons; an unchanged first row leaves them as they are.
    if (previousFirstVisibleItem < firstVisibleItem) {
      owner.setNavButtonsVisibility(View.INVISIBLE);
    }
    if (previousFirstVisibleItem > firstVisibleItem) {
      owner.setNavButtonsVisibility(View.INVISIBLE);
    }
    previousFirstVisibleItem = firstVisibleItem;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    owner.setNavButtonsVisibility(View.VISIBLE);
  }
}
