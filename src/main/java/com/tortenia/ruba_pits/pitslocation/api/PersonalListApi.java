/*
 * Queues a POST request for the personal list under the given credentials and reports the result
 * through a ResponseCallback.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.util.Log;

import com.tortenia.pits.DeviceUtils;

public class PersonalListApi {
    public void getPersonal(Context context, String USER, String PASS,
                            ResponseCallback callback){
        // Reads the base URL straight from the encrypted preferences key url rather than through
        // AppUtils.getBaseUrl as the other APIs here do.
        String BaseURL = DeviceUtils.getEncryptedPreferences(context).getString("url","");
        BaseURL+="/personal.php";
        Log.d("PersonalListApi ","getPersonal: "+BaseURL);
        UserListRequest request = new UserListRequest(
                this,
                1,
                BaseURL,
                new PersonalListResponseListener(this,callback),
                new PersonalListErrorListener(this,callback,context),
                USER,
                PASS
                );
        RequestManager.getInstance(context).
                addToRequestQueue(request);
    }
}
