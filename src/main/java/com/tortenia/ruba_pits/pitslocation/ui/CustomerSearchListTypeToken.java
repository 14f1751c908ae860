/*
 * Subclassing TypeToken keeps the element type ArrayList<CustomerItem> available at runtime, so
 * SearchCallback can have Gson build a typed list.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class CustomerSearchListTypeToken extends TypeToken<ArrayList<CustomerItem>> {
    final SearchCallback owner;

    CustomerSearchListTypeToken(SearchCallback owner) {
        this.owner = owner;
    }
}
