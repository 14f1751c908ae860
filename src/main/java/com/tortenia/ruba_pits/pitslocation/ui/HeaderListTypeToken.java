package com.tortenia.ruba_pits.pitslocation.ui;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.IncidentType;

import java.util.ArrayList;

class HeaderListTypeToken extends a_2<ArrayList<IncidentType>> {
    final IncidentTypeCallback owner;

    HeaderListTypeToken(IncidentTypeCallback someCallback)
    {
        owner = someCallback;
    }
}
