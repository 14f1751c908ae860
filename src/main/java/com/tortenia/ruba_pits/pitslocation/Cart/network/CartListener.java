/*
 * Receives a task's item list, or null on failure, together with a total string.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.network;

import java.util.ArrayList;

public interface CartListener {
	
	public void onCartLoaded(ArrayList<CartItem> cartItems,String total);

}
