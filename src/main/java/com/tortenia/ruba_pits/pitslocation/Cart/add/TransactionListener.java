package com.tortenia.ruba_pits.pitslocation.Cart.add;

/**
 * Receives the answer of a cart transaction: the cart's reference (RefId) and the response, "1"
 * when it was done, "end" when the cart is left empty; both null when the request failed.
 */
public interface TransactionListener {
    void onTransactionDone(String refId, String response);
}
