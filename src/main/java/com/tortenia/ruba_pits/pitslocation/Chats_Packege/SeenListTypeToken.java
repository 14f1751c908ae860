/*
 * Subclassing TypeToken keeps the full type ArrayList<ContactMessageStatus> at runtime, so
 * SeenUsersCallback can have Gson parse the seen list.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.gson.reflect.TypeToken;
import com.tortenia.ruba_pits.pitslocation.accident.ContactMessageStatus;

import java.util.ArrayList;

class SeenListTypeToken extends TypeToken<ArrayList<ContactMessageStatus>> {
    private final SeenUsersCallback owner;

    SeenListTypeToken(SeenUsersCallback owner) {
        super();
        this.owner = owner;
    }
}
