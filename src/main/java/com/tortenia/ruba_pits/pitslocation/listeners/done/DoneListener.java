/*
 * Callback that receives the server's reply text, or null, from a finished DoneTask.
 */
package com.tortenia.ruba_pits.pitslocation.listeners.done;

public interface DoneListener {
    public void onResult2(String details);
}
