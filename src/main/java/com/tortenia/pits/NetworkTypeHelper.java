package com.tortenia.pits;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Sorts the active network into one of three codes: 11 for Wi-Fi, 22 for mobile and 10 for
 * anything else.
 */
public class NetworkTypeHelper {

    public static int WIFI_CODE = 11;
    public static int MOBILE_CODE = 22;
    public static int NO_CONNECTION_CODE = 10;

    public static int getConnectionType(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

    // Other network types, such as ethernet, also give NO_CONNECTION_CODE.
    if (activeNetwork != null) {
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI_CODE;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return MOBILE_CODE;
        }
    }
        return NO_CONNECTION_CODE;
    }


    public static String getConnectionName(Context context) {
        int type = getConnectionType(context);
        String name;
        if (type == WIFI_CODE) {
            name = "wifi";

        } else if (type == MOBILE_CODE) {
            name = "mobile data";
        } else if (type == NO_CONNECTION_CODE) {
            name = "no connected";
        } else name = "000";
        return name;
    }



}
