/*
 * Converts the geozone search reply into CustomerItem objects with their tag records, caches
 * qualifying offline location ids on the owning GeoZoneSearcher, and passes the list to the
 * callback as a JSON string. Each element of the geozone array is read field by field with
 * org.json rather than with Gson, so nested tags become TagRecord and TagItem lists. Any malformed
 * element aborts the whole reply: nothing is cached and onFailure(null) is called.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.Listener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagRecord;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GeozoneResponseListener implements Listener<String> {
    final GeoZoneSearcher owner;
    final ResponseCallback callback;

    GeozoneResponseListener(GeoZoneSearcher owner, ResponseCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        try{
            // Called first so the progress indicator is hidden on every path, including parse
            // failures.
            callback.hideProgress();
            ArrayList<CustomerItem> geozone = new ArrayList<CustomerItem>();
            ArrayList<String> offlineLocList = new ArrayList<>();
            double distance = 0,distance2 = 0;
            JSONObject obj = new JSONObject(result);
            JSONArray array = obj.getJSONArray("geozone");
            for(int i = 0;i < array.length();i++)
            {
                JSONObject jsonChildNode = array.getJSONObject(i);
                // optString returns "" for a missing field. parseDouble then throws
                // NumberFormatException, which is caught below and reported as a failure.
                // The same applies to lon and lat below.
                distance = Double.parseDouble(jsonChildNode.optString("distanceInKilo"));
                // The distance goes through the owner's formatDistance and is parsed back, so
                // formatDistance must return a number string Double.parseDouble accepts; distance2
                // is what the CustomerItem stores.
                distance2 = Double.parseDouble(owner.formatDistance(distance));
                // Each element needs a tags object holding a tags array; a missing one throws
                // JSONException and fails the whole reply.
                JSONObject tagAndGroups = jsonChildNode.getJSONObject("tags");
                JSONArray tagsArray = tagAndGroups.getJSONArray("tags");
                ArrayList<TagRecord> tagList = new ArrayList<TagRecord>();
                ArrayList<String> groupNames = new ArrayList<>();
                tagList.clear();
                for(int x = 0;x < tagsArray.length();x++){
                    JSONObject singleTag = tagsArray.getJSONObject(x);
                    JSONArray tagFields = singleTag.getJSONArray("tagfields");
                    groupNames.clear();
                    ArrayList<TagItem> tagItems = new ArrayList<>();
                    // One TagItem per tag field; the tag id, color and multi flag come from the
                    // enclosing tag, not the field, and the selected flag starts false.
                    for(int y = 0;y < tagFields.length();y++){
                        JSONObject singleTagItem = tagFields.getJSONObject(y);
                        TagItem item =
                                new TagItem(
                                singleTagItem.optString("fieldid"),
                                singleTag.optString("tagid"),
                                singleTagItem.optString("fieldname"),
                                singleTag.optString("tagcolor"),
                                false,
                                singleTag.optString("tagmulti")
                        );
                        tagItems.add(item);
                    }
                    // Each tag becomes a TagRecord owning its items, unselected by default, so
                    // tagList ends with one record per entry in tagsArray.
                    TagRecord record =
                            new TagRecord(
                                    singleTag.optString("tagid"),
                                    singleTag.optString("tagname"),
                                    singleTag.optString("tagcolor"),
                                    singleTag.optString("tagtype"),
                                    singleTag.optString("tagmulti"),
                                    tagItems,
                            false);
                    tagList.add(record);
                }

                // Coordinates are passed with lon before lat; the sixth argument is fixed at "0"
                // and the last one is null.
                CustomerItem pl2 = new CustomerItem(
                        jsonChildNode.optString("name"),
                        jsonChildNode.optString("type"),
                        Double.parseDouble(jsonChildNode.optString("lon")),
                        Double.parseDouble(jsonChildNode.optString("lat")),
                        distance2,
                        "0",
                        jsonChildNode.optString("geo_id"),
                        jsonChildNode.optString("tell"),
                        jsonChildNode.optString("email"),
                        jsonChildNode.optString("website"),
                        jsonChildNode.optString("fax"),
                        jsonChildNode.optString("distance"),
                        jsonChildNode.optString("classificationId"),
                        jsonChildNode.optString("customerName"),
                        jsonChildNode.optString("customerPhone"),
                        tagList,
                        jsonChildNode.optString("offlineloc_id"),
                        false,
                        jsonChildNode.optString("gacount"),
                        null
                        );
                geozone.add(pl2);
                String locId = jsonChildNode.optString("offlineloc_id");
                // Only ids other than "0" and longer than three characters are kept: "0" and "123"
                // are skipped, "1234" is collected.
                if(!locId.equals("0") && locId.length() > 3){
                    offlineLocList.add(locId);
                }
            }
            // Caching happens once, after every element has parsed, and is skipped when no id
            // qualified.
            if(offlineLocList.size() > 0)
            owner.cacheOfflineIds(offlineLocList);
            String JSONObj = new Gson().toJson(geozone);
            callback.onSuccess(JSONObj);
        }catch (JsonSyntaxException | NumberFormatException e){
            callback.onFailure(null);
        }catch (JSONException jsonE){
            jsonE.printStackTrace();
            callback.onFailure(null);
        }
    }
}
