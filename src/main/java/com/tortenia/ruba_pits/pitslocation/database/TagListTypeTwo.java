package com.tortenia.ruba_pits.pitslocation.database;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;

import c.c.e.c.a_2;

import java.util.ArrayList;

/**
 * Type token for a list of TagItem, used when PlaceDao.findPlace parses stored place_fields.
 */
class TagListTypeTwo extends a_2<ArrayList<TagItem>> {
    TagListTypeTwo(PlaceDao placeDao) {
        this.placeDao = placeDao;
    }

    final PlaceDao placeDao;
}
