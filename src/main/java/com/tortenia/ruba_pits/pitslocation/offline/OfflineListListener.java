/*
 * Callback that receives the report ids and location ids that an OfflineListTask fetched.
 */
package com.tortenia.ruba_pits.pitslocation.offline;

import java.util.ArrayList;

public interface OfflineListListener {
    void onLoaded(ArrayList<String> result, ArrayList<String> locationNames);
}
