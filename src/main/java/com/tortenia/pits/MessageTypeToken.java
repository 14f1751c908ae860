package com.tortenia.pits;

import com.tortenia.pits.db.GeofenceZone;

import java.util.ArrayList;

/**
 * Its type argument carries ArrayList<GeofenceZone> so the JSON parser keeps the element type.
 */
class MessageTypeToken extends c.c.e.c.a_2<ArrayList<GeofenceZone>> {
    final AlarmCustomerLocation activity;

    MessageTypeToken(AlarmCustomerLocation alarmCustomerLocation) {
        activity = alarmCustomerLocation;
    }
}
