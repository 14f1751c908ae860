/*
 * Gson type token describing an ArrayList of ContactMessageStatus, so that a JSON array can be
 * parsed into that typed list.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.ContactMessageStatus;

import java.util.ArrayList;

class SeenListTypeToken extends TypeToken<ArrayList<ContactMessageStatus>> {
    final SeenListApi owner;

    SeenListTypeToken(SeenListApi listener) {
        super();
        this.owner=listener;
    }
}
