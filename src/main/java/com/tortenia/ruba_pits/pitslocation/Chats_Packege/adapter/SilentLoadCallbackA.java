/*
 * Picasso callback whose success and failure handlers are both empty, so a load ends with no extra
 * action either way.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

class SilentLoadCallbackA implements com.squareup.picasso.Callback {
    final ChatAdapter owner;

    SilentLoadCallbackA(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
    }
}
