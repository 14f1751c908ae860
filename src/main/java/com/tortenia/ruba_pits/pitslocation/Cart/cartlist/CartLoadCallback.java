/*
 * Receives the loaded carts, and the list is null when loading failed.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import java.util.ArrayList;

public interface CartLoadCallback {
    void onCartsLoaded(ArrayList<CartItem> carts);
}
