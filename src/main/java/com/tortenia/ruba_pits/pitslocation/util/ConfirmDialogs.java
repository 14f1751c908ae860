/*
 * Builds modal dialogs from the info_dialog layout with a message and yes/no buttons. Only yes
 * calls the listener, after closing the dialog. No just closes it. Neither dialog can be cancelled
 * with back or an outside touch, so a button must be pressed. The update variant relabels both
 * buttons, and when forced it hides the later button so update is the only way out.
 */
package com.tortenia.ruba_pits.pitslocation.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.callback.ConfirmListener;

public class ConfirmDialogs {
    @SuppressLint("SetTextI18n")
    public static void showConfirmDialog(Activity activity, String message, final ConfirmListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.info_dialog);
        dialog.create();
        final TextView textView = dialog.findViewById(R.id.tv_message);
        final Button no = dialog.findViewById(R.id.btn_no);
        final Button yes = dialog.findViewById(R.id.btn_yes);
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        textView.setText("" + message);
        no.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();

        });
        yes.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
            // The dialog is closed before the listener runs.
            listener.onConfirm();

        });
        if (!dialog.isShowing()) dialog.show();
    }
    @SuppressLint("SetTextI18n")
    public static void showUpdateDialog(Activity activity, String message,boolean force, final ConfirmListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.info_dialog);
        dialog.create();
        final TextView textView = dialog.findViewById(R.id.tv_message);
        final Button no = dialog.findViewById(R.id.btn_no);
        final Button yes = dialog.findViewById(R.id.btn_yes);
        textView.setText("" + message);
        yes.setText(activity.getResources().getString(R.string.update));

        // With force set, only the update button stays visible.
        if (force) no.setVisibility(View.GONE);
        no.setText(activity.getResources().getString(R.string.later));
        no.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();

        });
        yes.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
            listener.onConfirm();

        });
        if (!dialog.isShowing()) dialog.show();
    }
}
