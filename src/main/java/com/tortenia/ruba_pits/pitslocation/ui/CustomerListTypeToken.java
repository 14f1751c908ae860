/*
 * Captures the generic type ArrayList of CustomerItem, so Gson can read a JSON array into that
 * list type; it also keeps a reference to its handler.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class CustomerListTypeToken extends TypeToken<ArrayList<CustomerItem>> {
    final CustomerResponseHandler owner;

    CustomerListTypeToken(CustomerResponseHandler customerResponseHandler) {
        super();
        owner = customerResponseHandler;
    }
}
