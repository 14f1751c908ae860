/*
 * Same Gson TypeToken for ArrayList<TagItem> as TagListTypeOne; PlaceDao.findPlace uses this one
 * to parse stored tags.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TagListTypeTwo extends TypeToken<ArrayList<TagItem>> {
    TagListTypeTwo(PlaceDao placeDao) {
        this.placeDao = placeDao;
    }

    final PlaceDao placeDao;
}
