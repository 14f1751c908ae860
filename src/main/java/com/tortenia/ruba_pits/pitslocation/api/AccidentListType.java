package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

/**
 * Type token that lets the JSON parser deserialise an ArrayList of AccidentReport.
 */
class AccidentListType extends a_2<ArrayList<AccidentReport>>{
    final AccidentResponseListener owner;
    AccidentListType(AccidentResponseListener owner){
        this.owner = owner;
    }
}
