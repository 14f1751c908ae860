/*
 * Gson type token that lets a parsed JSON array be read back as ArrayList<AccidentReport> despite
 * generic type erasure.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

class AccidentListType extends TypeToken<ArrayList<AccidentReport>>{
    final AccidentResponseListener owner;
    AccidentListType(AccidentResponseListener owner){
        this.owner = owner;
    }
}
