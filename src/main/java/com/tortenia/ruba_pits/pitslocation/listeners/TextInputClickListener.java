/*
 * Submits the text typed into a dialog field as a task status for the captured row and key, then
 * closes the adapter's dialog. Empty input instead marks the field with an error.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.view.View;
import android.widget.TextView;

class TextInputClickListener implements View.OnClickListener {
    final ReportAdapter adapter;
    final TextView input;
    final int position;
    final String key;

    TextInputClickListener(ReportAdapter adapter, TextView view, int position, String key) {
        this.adapter = adapter;
        this.input = view;
        this.position = position;
        this.key = key;
    }

    public void onClick(View view) {
        // Only non-empty text is submitted; otherwise the dialog stays open so the user can enter
        // a value.
        if (this.input.getText().length() > 0) {
            this.adapter.submitTaskStatus(this.position, this.key, this.input.getText().toString());
            this.adapter.dialog.dismiss();
            return;
        }
        this.input.setError("");
    }
}
