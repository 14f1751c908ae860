/*
 * Requests the customers along a route by id as a POST and hands the outcome to a ResponseCallback
 * asynchronously.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

public class CustomerRouteApi {
    public void fetchCustomerRoute(Context context, String user, String PASS, String ROUTEID, ResponseCallback callback){
        String BaseURL = AppUtils.getBaseUrl(context) + "/personal.php";
        CustomerRouteRequest request = new CustomerRouteRequest(
                this,
                1,
                BaseURL,
                new CustomerRouteResponseListener(this,callback),
                new CustomerRouteErrorListener(this,callback,context),
                user,
                PASS,
                ROUTEID

        );
        // Queuing returns at once; the listeners call the callback later, when the shared request
        // queue completes the call.
        RequestManager.
                getInstance(context)
                .addToRequestQueue(request);
    }
}
