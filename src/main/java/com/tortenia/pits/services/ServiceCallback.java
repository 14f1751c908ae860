/*
 * Tells a listener that a service has started and passes it received data tagged with a call type.
 */
package com.tortenia.pits.services;

import org.json.JSONArray;

public interface ServiceCallback{
    void onStarted();
    void onDataReceived(Object data, int callType, JSONArray jo);

}
