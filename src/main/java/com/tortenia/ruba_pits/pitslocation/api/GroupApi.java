package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.pits.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a chat group (page "create_group") named gname with the members given as a JSON array
 * of {"iid": ..}. The answer is the new group's id, or "-1" when it could not be made.
 */
public class GroupApi {

    public void createGroup(Context context, final String user, final String pass, final String groupName,
                            final String members, final ResponseCallback callback) {
        String url = DeviceUtils.getEncryptedPreferences(context).getString("url", "") + "/personal.php";
        EncodedStringRequest request = new EncodedStringRequest(1, url, response -> {
            callback.hideProgress();
            callback.onSuccess(response.trim());
        }, new ApiErrorListener(callback, context)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", user);
                params.put("PASS", pass);
                params.put("page", "create_group");
                params.put("gname", groupName);
                params.put("members", members);
                return params;
            }
        };
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
