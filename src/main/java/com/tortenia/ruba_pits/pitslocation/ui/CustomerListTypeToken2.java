/*
 * Subclassing TypeToken keeps the element type ArrayList<CustomerItem> available at runtime, so
 * SearchCallback can have Gson build a typed list.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class CustomerListTypeToken2 extends TypeToken<ArrayList<CustomerItem>> {
    final SearchCallback owner;

    CustomerListTypeToken2(SearchCallback owner) {
        this.owner = owner;
    }
}
