/*
 * Subclassing TypeToken keeps the full type ArrayList<DeviceInfo> at runtime, so UserListCallback
 * can have Gson parse the user list.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.gson.reflect.TypeToken;
import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

import java.util.ArrayList;

class UserListTypeToken extends TypeToken<ArrayList<DeviceInfo>> {
    private final UserListCallback owner;

    UserListTypeToken(UserListCallback owner) {
        super();
        this.owner = owner;
    }
}
