/*
 * Picasso load callback for a personal user row's avatar. A failed load puts the default profile
 * drawable as the avatar view's background, and success changes nothing.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import com.tortenia.ruba_pits.pitslocation.R;

class PersonalImageCallback implements com.squareup.picasso.Callback {
    final PersonalAdapter adapter;
    final PersonalAdapter.PersonalViewHolder holder;

    PersonalImageCallback(PersonalAdapter adapter, PersonalAdapter.PersonalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onError() {
        holder.avatarView.setBackgroundResource(R.drawable.ic_profile);
    }

    @Override
    public void onSuccess() {
    }
}
