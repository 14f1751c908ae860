/*
 * Holds one zone's id and name as Gson reads them from zone_id and name.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

public class ZoneInfo {
    @SerializedName("zone_id")
    private String zoneId;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public String getZoneId() {
        return zoneId;
    }
}
