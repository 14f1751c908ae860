/*
 * Callback that receives the reply text from a finished SkipTask, or null when the request failed.
 */
package com.tortenia.ruba_pits.pitslocation.listeners.skip;

public interface SkipListener {
    public void onResult(String details);
}
