package com.tortenia.ruba_pits.pitslocation.ui;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

class PlaceTypeToken extends a_2<PolicyInfo>
{

    PlaceTypeToken(   AccidentFormFragment accidentformfragment)
    {
        owner = accidentformfragment;
    }
    final AccidentFormFragment owner;
}
