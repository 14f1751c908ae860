package com.tortenia.ruba_pits.pitslocation.database;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;

import java.util.ArrayList;

// Type token used to deserialize the stored tag list of a place
class PlaceTagListType extends c.c.e.c.a_2<ArrayList<TagItem>> {

    /**
     * The placeDao argument is not used by this constructor.
     */
    PlaceTagListType(PlaceDao2 placeDao)
    {

    }
}
