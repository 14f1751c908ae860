/*
 * Describes one geozone as read from JSON: its id, name, address and a place-type code, each with
 * a getter and none with a setter.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

public class GeozoneInfo {
    @SerializedName("address")
    private String address;
    @SerializedName("geozoneID")
    private String geozoneId;
    @SerializedName("gtow")
    private String gtow;
    @SerializedName("name")
    private String name;

    public String getAddress() {
        return address;
    }

    public String getGeozoneId() {
        return geozoneId;
    }

    /** The place type's key (gtow), as listed in table type_location. */
    public String getTypeCode() {
        return gtow;
    }

    public String getName() {
        return name;
    }
}
