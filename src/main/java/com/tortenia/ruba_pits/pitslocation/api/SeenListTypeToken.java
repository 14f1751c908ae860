package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.ContactMessageStatus;

import java.util.ArrayList;

class SeenListTypeToken extends a_2<ArrayList<ContactMessageStatus>> {
    final SeenListApi owner;

    SeenListTypeToken(SeenListApi listener) {
        super();
        this.owner=listener;
    }
}
