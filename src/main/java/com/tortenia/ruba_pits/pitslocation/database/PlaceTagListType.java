package com.tortenia.ruba_pits.pitslocation.database;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;

import java.util.ArrayList;

// Type token used to deserialize the stored tag list of a place
class PlaceTagListType extends com.google.gson.reflect.TypeToken<ArrayList<TagItem>> {

    /**
     * The placeDao argument is not used by this constructor.
     */
    PlaceTagListType(PersonalPlaceDao placeDao)
    {

    }
}
