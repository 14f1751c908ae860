/*
 * Handles the server's user list for UsersFragment, and hides the loading indicator on every
 * outcome. A success reply is parsed as a JSON array of DeviceInfo, shown, and written to the
 * local cache. An error message appears as a toast.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.gson.Gson;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

class UserListCallback implements ResponseCallback {
    private final UsersFragment fragment;

    UserListCallback(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hideProgress() {
        fragment.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(Object result) {
        fragment.loadingIndicator.hide();
        Gson gson = new Gson();
        Type type = new UserListTypeToken(this).getType();
        ArrayList<DeviceInfo> contacts = gson.fromJson(result.toString(), type);
        if (contacts != null) {
            // Replacing the contents in place keeps fragment.users the same list object. A null
            // parse leaves the screen and the cache untouched.
            fragment.users.clear();
            fragment.users.addAll(contacts);
            fragment.showUsers(contacts);
            // Starts ClearCacheTask, which empties the cache first and then saves this same list.
            fragment.clearUserCache(contacts);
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
