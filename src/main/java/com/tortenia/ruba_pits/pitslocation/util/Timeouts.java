/*
 * Shared, mutable network timeout, defaulting to 30000 ms (30 s).
 */
package com.tortenia.ruba_pits.pitslocation.util;

public class Timeouts {
    public static int timeoutMillis = 30000;

}
