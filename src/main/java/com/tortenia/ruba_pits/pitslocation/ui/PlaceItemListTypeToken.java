package com.tortenia.ruba_pits.pitslocation.ui;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

/**
 * Gson type token for ArrayList<CustomerItem>; owner is kept but not read here.
 */
class PlaceItemListTypeToken extends a_2<ArrayList<CustomerItem>> {
    final PlaceLoadCallback owner;

    PlaceItemListTypeToken(PlaceLoadCallback placeLoadCallback) {
        owner = placeLoadCallback;
    }
}
