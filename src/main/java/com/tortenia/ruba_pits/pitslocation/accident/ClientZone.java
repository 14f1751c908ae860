/*
 * Serializable Gson-mapped zone entry of a ClientInfo, with a name under "name" and an id under
 * "zone_id"; only the id has a getter.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import java.io.Serializable;

public class ClientZone implements Serializable {

    @com.google.gson.annotations.SerializedName("name")
    public String zoneName;

    @com.google.gson.annotations.SerializedName("zone_id")
    public String zoneId;

    public String getZoneId() {
        return zoneId;
    }

    @Override
    public String toString() {
        return "Zone{" +
                "name='" + zoneName + '\'' +
                ", zone_id='" + zoneId + '\'' +
                '}';
    }
}
