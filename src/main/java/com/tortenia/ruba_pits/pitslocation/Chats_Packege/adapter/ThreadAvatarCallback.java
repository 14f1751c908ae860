/*
 * Picasso callback for chat thread avatar loads. Both callbacks are empty, so neither outcome
 * changes the row.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

class ThreadAvatarCallback implements com.squareup.picasso.Callback {
    final ChatThreadListAdapter adapter;

    ThreadAvatarCallback(ChatThreadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
