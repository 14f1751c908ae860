package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped; "geozoneID" is case-sensitive and maps to geozoneId. Fields are null when their
 * keys are missing.
 */
public class GeozoneInfo {
    @SerializedName("address")
    private String address;
    @SerializedName("geozoneID")
    private String geozoneId;
    @SerializedName("gtow")
    private String gtow;

    public String getAddress() {
        return address;
    }

    public String getGeozoneId() {
        return geozoneId;
    }

    public String getGtow() {
        return gtow;
    }
}
