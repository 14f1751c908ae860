/*
 * Receives the server's reply to a group-creation request started from UsersFragment, and hides
 * that fragment's loading indicator on every outcome. A success result equal to "-1" shows the
 * str36 toast, and other success values show nothing. An error message is shown as a toast, and
 * any exception thrown while showing it is dropped.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

class AddMembersCallback implements ResponseCallback {
    private final UsersFragment fragment;

    AddMembersCallback(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hideProgress() {
        fragment.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(Object result) {
        fragment.loadingIndicator.hide();
        if (result.equals("-1")) {
            AppUtils.showToast(fragment.getContext(), fragment.getActivity(), fragment.getString(R.string.str36));
        }
    }

    @Override
    public void onError(String message) {
        fragment.loadingIndicator.hide();
        try {
            AppUtils.showToast(fragment.getContext(), fragment.getActivity(), message);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Object result) {
        fragment.loadingIndicator.hide();
    }
}
