/*
 * Checkbox click handler that toggles the enabled flag of the item at the position captured at
 * bind time, going through setItemChecked so the list redraws.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.view.View;

class PersonalSelectListener implements View.OnClickListener {
    final PersonalAdapter adapter;
    final int position;

    PersonalSelectListener(PersonalAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setItemChecked(position, !adapter.items.get(position).isEnabled());

    }
}
