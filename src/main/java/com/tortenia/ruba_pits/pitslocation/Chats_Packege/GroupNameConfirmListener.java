/*
 * Handles the OK button of the group name dialog. A non-blank name starts group creation with the
 * selected members' JSON. A blank name reopens the dialog with the same selection and shows a hint
 * toast.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tortenia.ruba_pits.pitslocation.R;

class GroupNameConfirmListener implements DialogInterface.OnClickListener {
    private final UsersFragment fragment;
    private final EditText nameInput;
    private final String selectedJson;

    GroupNameConfirmListener(UsersFragment fragment, EditText nameInput, String selectedJson) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.selectedJson = selectedJson;
    }

    public void onClick(DialogInterface dialog, int which) {
        String groupName = nameInput.getEditableText().toString();
        // A name of only whitespace does not pass this check.
        if (groupName.trim().length() > 0) {
            // The name is passed on untrimmed, so any surrounding spaces reach the request as
            // typed.
            fragment.addToGroup(groupName, selectedJson);
        } else {
            // The button click has already closed the dialog, so a new one is built with an empty
            // input, and the typed text is not carried over.
            fragment.showGroupNameDialog(selectedJson);
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.enter_group_name), Toast.LENGTH_LONG).show();
        }
    }
}
