package com.tortenia.ruba_pits.pitslocation.ui;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<GeozoneInfo> so the parser in CustomerRouteCallback can build
 * typed elements.
 */
class PersonListTypeToken extends a_2<ArrayList<GeozoneInfo>> {

    final CustomerRouteCallback callback;

    PersonListTypeToken(CustomerRouteCallback callback) {
        this.callback = callback;
    }
}
