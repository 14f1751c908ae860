/*
 * Empty interface that declares no methods, so implementing it adds only a type.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

public interface ItemCartMarker {
}
