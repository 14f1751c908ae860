/*
 * Gson type token capturing ArrayList<GeozoneInfo> so the customer route array can be deserialised
 * with its element type intact.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;

import java.util.ArrayList;

class CustomerListType extends TypeToken<ArrayList<GeozoneInfo>> {
    final CustomerRouteResponseListener owner;
    CustomerListType(CustomerRouteResponseListener owner){
        this.owner = owner;
    }
}
