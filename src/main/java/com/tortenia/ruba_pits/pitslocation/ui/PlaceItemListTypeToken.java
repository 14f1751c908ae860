/*
 * Gives Gson the full generic type, an ArrayList of CustomerItem, for PlaceLoadCallback's parsing;
 * a plain class literal cannot carry that type.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class PlaceItemListTypeToken extends TypeToken<ArrayList<CustomerItem>> {
    final PlaceLoadCallback owner;

    PlaceItemListTypeToken(PlaceLoadCallback placeLoadCallback) {
        owner = placeLoadCallback;
    }
}
