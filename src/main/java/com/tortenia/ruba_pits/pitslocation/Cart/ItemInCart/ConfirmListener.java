/*
 * Callback for ConfirmItemTask that receives the server's response string, or null on failure.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

public interface ConfirmListener {
    void onResult(String result);
}
