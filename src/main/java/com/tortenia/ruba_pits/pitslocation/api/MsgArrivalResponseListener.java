package com.tortenia.ruba_pits.pitslocation.api;

/**
 * Passes the raw response body on to the callback without parsing it.
 */
class MsgArrivalResponseListener implements c.a.a.s.b_2<String> {
    final MsgArrivalApi owner;
    final ResponseCallback callback;

    MsgArrivalResponseListener(MsgArrivalApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        try {
            callback.hideProgress();
            // Nothing here parses, so in practice the catch branch is never reached.
            callback.onSuccess(response);
        } catch (c.c.e.C e) {
            callback.onParseError(null);
        }
    }
}
