/*
 * Subclass of Gson's TypeToken that fixes ArrayList<TagItem> as the target type;
 * PlaceDao.getPlaces uses it to parse stored tags.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TagListTypeOne extends TypeToken<ArrayList<TagItem>> {
    TagListTypeOne(PlaceDao placeDao) {
        this.placeDao = placeDao;
    }

    final PlaceDao placeDao;
}
