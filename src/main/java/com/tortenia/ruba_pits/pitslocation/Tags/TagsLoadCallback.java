/*
 * Receives the loaded tag groups; ActivityTag accepts a null list.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import java.util.ArrayList;

public interface TagsLoadCallback {
    void onTagsLoaded(ArrayList<TagRecord> tags);
}
