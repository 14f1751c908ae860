/*
 * Parses the tag-search response into CustomerItem objects, each with its tag records and their
 * fields, and returns them to the caller as a Gson JSON string through onSuccess. Along the way it
 * collects offline-location ids longer than three characters and asks TagSearcher to delete those
 * stored entries. Any JSON, Gson or number parsing error ends in onFailure(null).
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagRecord;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TagSearchListener implements com.android.volley.Response.Listener<String> {
    final TagSearcher owner;
    final ResponseCallback callback;

    TagSearchListener(TagSearcher searcher, ResponseCallback callback1) {
        this.owner=searcher;
        this.callback=callback1;
    }

    @Override
    public void onResponse(String s) {
        try {
            // hideProgress fires before parsing, so it runs even when the method ends in onFailure.
            callback.hideProgress();
            ArrayList<CustomerItem> customers;
            customers = new ArrayList<>();
            ArrayList<String> offlineLocIds = new ArrayList<>();
            // The top-level JSON must be an object holding a "search_tags" array; an empty array
            // still reaches onSuccess with "[]".
            JSONArray array = new JSONObject(s).getJSONArray("search_tags");

            for (int i=0; i<array.length(); i++) {
                JSONObject item=array.getJSONObject(i);

                String distance2=item.optString("distanceInKilo");
                // A missing or non-numeric distance throws NumberFormatException, which is
                // caught below and ends in onFailure.
                double dbDistance = Double.parseDouble(distance2);
                // The distance is rounded to two decimals by a string round trip: "3.14159" parses
                // to 3.14159, formatDistance gives "3.14", and distanceKm becomes 3.14.
                String fDistance = owner.formatDistance(dbDistance);
                double distanceKm =  Double.parseDouble(fDistance);

                // Each item must hold a "tags" object that contains a "tags" array; getJSONObject
                // and getJSONArray throw when either is missing.
                JSONObject tags=item.getJSONObject("tags");
                JSONArray tagsArray = tags.getJSONArray("tags");
                ArrayList<TagRecord> customerTags;
                customerTags=new ArrayList<>();
                ArrayList<String> multitimelist = new ArrayList<>();
                customerTags.clear();
                for(int tg=0;tg<tagsArray.length();tg++) {
                    JSONObject obj = tagsArray.getJSONObject(tg);

                    JSONArray fields = obj.getJSONArray("tagfields");
                    multitimelist.clear();
                    // Each field becomes a TagItem that also carries the parent tag's id, color
                    // and multi flag, with its boolean argument set to false.
                    ArrayList<TagItem> tagFields = new ArrayList<>();
                    for(int f=0;f<fields.length();f++) {
                        JSONObject field = fields.getJSONObject(f);
                        tagFields.add(new TagItem(field.optString("fieldid"), obj.optString("tagid"), field.optString("fieldname"), obj.optString("tagcolor"), false, obj.optString("tagmulti")));
                    }
                    // The TagRecord gets this tag's fields and is added in array order.
                    customerTags.add(new TagRecord(obj.optString("tagid"), obj.optString("tagname"), obj.optString("tagcolor"), obj.optString("tagtype"), obj.optString("tagmulti"), tagFields, false));
                }


                // lon and lat go through parseDouble, so a missing coordinate also ends in
                // onFailure; the other text fields default to "" when absent.
                CustomerItem c=new CustomerItem(
                        item.optString("name"),
                        item.optString("type"),
                        Double.parseDouble(item.optString("lon")),
                        Double.parseDouble(item.optString("lat")),
                        distanceKm,
                        "0",
                        item.optString("geo_id"),
                        item.optString("tell"),
                        item.optString("email"),
                        item.optString("website"),
                        item.optString("fax"),
                        item.optString("distance"),
                        item.optString("classificationId"),
                        item.optString("customerName"),
                        item.optString("customerPhone"),
                        customerTags,
                        item.optString("offlineloc_id"),
                        false,
                        item.optString("gacount"),
                        null
                );
                customers.add(c);
                String offlineId=item.optString("offlineloc_id");
                // Ids equal to "0" or three characters long or shorter are skipped: "0" and "123"
                // are ignored, while "1234" is collected.
                if (!offlineId.equals("0") && offlineId.length() > 3) {
                    offlineLocIds.add(offlineId);
                }
            }
            // Deletion runs before onSuccess, and only when at least one id qualified.
            if (offlineLocIds.size() > 0) {
                owner.cacheOfflineIds(offlineLocIds);
            }
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(customers);
            callback.onSuccess(json);
            // The return skips the shared onFailure below, which all catch paths fall through to.
            return;
        }
        catch (com.google.gson.JsonSyntaxException e)
        {
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        callback.onFailure(null);
    }

}
