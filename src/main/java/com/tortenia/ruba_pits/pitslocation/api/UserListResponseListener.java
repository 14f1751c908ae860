package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.Listener;

/**
 * Hands the raw reply of the buffered-places upload ("1" = stored) to the callback.
 */
class UserListResponseListener implements Listener<String> {
    final BufferCustomerApi owner;
    final ResponseCallback callback;

    UserListResponseListener(BufferCustomerApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.hideProgress();
        callback.onSuccess(response.trim());
    }
}
