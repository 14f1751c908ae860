/*
 * On a swipe to refresh, asks the server for the user list again and stops the swipe spinner at
 * once, leaving progress to the fragment's loading indicator.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class UserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final UsersFragment fragment;

    UserRefreshListener(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchUsers(fragment.userName, fragment.password);
        fragment.refreshLayout.setRefreshing(false);
    }
}
