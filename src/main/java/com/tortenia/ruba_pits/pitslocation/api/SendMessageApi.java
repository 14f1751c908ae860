/*
 * Posts a batch of messages with the user's credentials to the personal.php endpoint and reports
 * the server's answer through a ResponseCallback.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;

public class SendMessageApi {
    public void sendMessage(Context context,
                            String user,
                            String PASS,
                            String MESSAGES,
                            ResponseCallback callback
                            ){
        String BaseURL;
        DeviceUtils.getEncryptedPreferences(context);
        BaseURL = AppUtils.getBaseUrl(context) + "/personal.php";
                            // Method 1 is Volley's POST code; the request adds the
                            // sendMessage_buffert page name, and the response listener forwards
                            // the raw reply unparsed.
                            SendMessageRequest request = new SendMessageRequest(
                                    this,
                                    1,
                                    BaseURL,
                                    new SendMessageResponseListener(this,callback),
                                    new SendMessageErrorListener(this,callback,context),
                                    user,
                                    PASS,
                                    MESSAGES
                            );
                            // Queuing returns immediately; success or error reaches the callback
                            // later from the listeners.
                            RequestManager.getInstance(context).
                                    addToRequestQueue(request);
    }
}
