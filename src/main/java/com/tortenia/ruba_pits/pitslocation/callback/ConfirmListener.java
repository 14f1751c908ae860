/*
 * Callback with one method, run when the user confirms an action.
 */
package com.tortenia.ruba_pits.pitslocation.callback;

public interface ConfirmListener {
    void onConfirm();
}
