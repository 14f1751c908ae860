package com.tortenia.pits;

import com.tortenia.pits.db.GeofenceZone;

import java.util.ArrayList;

/**
 * Its type argument carries ArrayList<GeofenceZone> so the JSON parser keeps the element type.
 */
class MessageTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<GeofenceZone>> {
    final AlarmCustomerLocation activity;

    MessageTypeToken(AlarmCustomerLocation alarmCustomerLocation) {
        activity = alarmCustomerLocation;
    }
}
