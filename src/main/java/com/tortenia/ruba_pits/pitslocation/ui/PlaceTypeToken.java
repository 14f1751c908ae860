/*
 * Gson type token for PolicyInfo, used when a JSON object is parsed into that type; it also holds
 * its fragment.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

class PlaceTypeToken extends TypeToken<PolicyInfo>
{

    PlaceTypeToken(   AccidentFormFragment accidentformfragment)
    {
        owner = accidentformfragment;
    }
    final AccidentFormFragment owner;
}
