/*
 * Handles taps on a row of PersonalAdapter's user list. A row whose type is "new" toggles
 * selection of all users, flipping adapter.newIconEnabled and showing or hiding the UsersFragment
 * action button in step. Any other row opens ChatMessagesActivity for a one-to-one chat with that
 * row's device.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Chats_Packege.ChatMessagesActivity;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.UsersFragment;
import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

class PersonalRowClickListener implements View.OnClickListener {
    final DeviceInfo info;
    final PersonalAdapter.PersonalViewHolder holder;
    final PersonalAdapter adapter;

    PersonalRowClickListener(PersonalAdapter adapter, PersonalAdapter.PersonalViewHolder holder, DeviceInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        // getAdapterPosition returns a negative value while the row is being removed or rebound,
        // so the tap is ignored in that case.
        if (pos < 0) {
            return;
        }
        // The device comes from the adapter's current list at the live position, while the "new"
        // type check uses the info captured when the listener was created.
        DeviceInfo device = adapter.items.get(pos);
        // The "new" entry toggles selection of all users instead of opening a chat
        if (device.getType() != null && info.getType().equals("new")) {
            UsersFragment instance = UsersFragment.getInstance();
            // When newIconEnabled is true, nothing is selected yet: the first tap selects everyone
            // and shows the button, and the next tap clears the selection and hides it.
            if (adapter.newIconEnabled) {
                instance.setFabVisibility(View.VISIBLE);
                adapter.selectAll(true);
                adapter.newIconEnabled = false;
            } else {
                adapter.selectAll(false);
                adapter.newIconEnabled = true;
                instance.setFabVisibility(View.GONE);
            }
        } else {
            // The extras identify the other party by device id and use its device code as the
            // display name.
            Intent intent = new Intent(adapter.context, ChatMessagesActivity.class);
            intent.putExtra("isGroup", false);
            intent.putExtra("userId", device.getDeviceId());
            intent.putExtra("userName", device.getDeviceCode());
            intent.putExtra("chatid", "");
            adapter.context.startActivity(intent);
        }
    }
}
