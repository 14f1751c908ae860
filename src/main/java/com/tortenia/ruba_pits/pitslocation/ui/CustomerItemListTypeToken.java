package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

/**
 * Gson type token for the ArrayList<CustomerItem> that AccidentListCallback parses.
 */
class CustomerItemListTypeToken extends TypeToken<ArrayList<CustomerItem>> {
    final AccidentListCallback owner;

    CustomerItemListTypeToken(AccidentListCallback owner) {
        this.owner = owner;
    }
}
