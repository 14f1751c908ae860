/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.tortenia.ruba_pits.pitslocation.callbacks;

public interface DataListener {
}
