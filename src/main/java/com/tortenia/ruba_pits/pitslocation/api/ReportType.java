package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.TripDetails;

import java.util.ArrayList;

class ReportType extends a_2<ArrayList<TripDetails>> {
    final ReportResponseListener owner;

    ReportType(ReportResponseListener owner) {
        this.owner = owner;
    }
}
