package com.tortenia.ruba_pits.pitslocation.model;

import com.google.gson.annotations.SerializedName;

/**
 * One route of the "monthlyroute" list: its day (epoch seconds), id and name.
 */
public class Route {
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("routeId")
    private String routeId;
    @SerializedName("routeName")
    private String routeName;

    public String getTimestamp() {
        return timestamp;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }
}
