/*
 * Receives the cart item count string from ItemCountTask, or null on failure.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.network;

public interface CountListener {

    public void onCountLoaded(String count);

}
