/*
 * Holds one trip's values as Gson reads them, all as unparsed strings with getters and no setters.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

public class TripDetails {
    @SerializedName("from")
    private String from;
    @SerializedName("time")
    private String time;
    @SerializedName("to")
    private String to;
    @SerializedName("trip")
    private String trip;
    @SerializedName("odometer")
    private String odometer;
    @SerializedName("maxspeed")
    private String maxSpeed;
    /**
     * The key afffrom has three f's while its pair is addto. Gson needs these exact spellings, and
     * the getters getAffFrom and getAddTo follow them.
     */
    @SerializedName("afffrom")
    private String affFrom;
    @SerializedName("addto")
    private String addTo;
    /**
     * odo_start and odo_end are separate from odometer, and nothing here derives one from another.
     * A caller who wants the distance must parse both, so "1200" and "1350" give 150.
     */
    @SerializedName("odo_start")
    private String odoStart;
    @SerializedName("odo_end")
    private String odoEnd;

    public String getAddTo() {
        return addTo;
    }

    public String getAffFrom() {
        return affFrom;
    }

    public String getFrom() {
        return from;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getOdoEnd() {
        return odoEnd;
    }

    public String getOdoStart() {
        return odoStart;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public String getTrip() {
        return trip;
    }
}
