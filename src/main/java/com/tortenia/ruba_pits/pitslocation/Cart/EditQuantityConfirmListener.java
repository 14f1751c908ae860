/*
 * Confirm handler for a dialog that copies the trimmed text of its input field into the ItemInfo
 * screen's quantity field; empty input is copied as empty text.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.content.DialogInterface;
import android.widget.EditText;

class EditQuantityConfirmListener implements DialogInterface.OnClickListener {
    final ItemInfo item;
    final EditText input;

    EditQuantityConfirmListener(ItemInfo info, EditText editText) {
        item = info;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        item.quantity.setText(input.getEditableText().toString().trim());
    }
}
