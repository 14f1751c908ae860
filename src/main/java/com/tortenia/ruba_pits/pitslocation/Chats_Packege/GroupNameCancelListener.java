/*
 * Handles the Cancel button of the group name dialog by doing nothing, so the dialog closes and no
 * group is created.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.DialogInterface;

class GroupNameCancelListener implements DialogInterface.OnClickListener {
    private final UsersFragment fragment;

    GroupNameCancelListener(UsersFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
