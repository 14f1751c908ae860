/*
 * Receives the text result of a logout request, or null when it failed.
 */
package com.tortenia.ruba_pits.pitslocation.logout;

public interface LogoutCallback {
    void onLogoutResult(String response);
}
