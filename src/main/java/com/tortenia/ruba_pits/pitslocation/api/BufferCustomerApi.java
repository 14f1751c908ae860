/*
 * Queues a POST request that sends a customer list under the given credentials and delivers the
 * reply to a ResponseCallback.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

public class BufferCustomerApi {
    public void fetchBufferCustomer(Context context, String USER, String PASS, String CUSTOMERLIST, ResponseCallback callback){
        String BaseURL = AppUtils.getBaseUrl(context) + "/personal.php";
        // Success replies go to UserListResponseListener while failures go to
        // BufferCustomerErrorListener; both report through the same callback.
        BufferCustomerRequest request = new BufferCustomerRequest(
                this,
                1,
                BaseURL,
                new UserListResponseListener(this,callback),
                new BufferCustomerErrorListener(this,callback,context),
                USER,
                PASS,
                CUSTOMERLIST
        );
        RequestManager
                .
                getInstance(context).addToRequestQueue(request);
    }
}
