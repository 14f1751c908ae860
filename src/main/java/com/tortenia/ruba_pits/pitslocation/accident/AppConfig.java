/*
 * Holds an account's settings as Gson reads them from a JSON object. Each @SerializedName key
 * fills the private field under it, and the class offers getters but no setters, so values change
 * only when the JSON is deserialized again. Every setting is kept as raw text except update_req,
 * which is a boolean. Turning strings into numbers, coordinates or flags is left to the code that
 * calls the getters. A key missing from the JSON leaves its String field null and updateReq false.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson builds an instance through the implicit no-argument
 * constructor and then sets the fields by reflection.
 */
public class AppConfig {
    @SerializedName("success")
    private String success;
    @SerializedName("type")
    private String type;
    @SerializedName("createdby")
    private String createdBy;
    @SerializedName("geocolor")
    private String geoColor;
    @SerializedName("android")
    private String android;
    @SerializedName("personalUserType")
    private String personalUserType;
    @SerializedName("allow_order")
    private String allowOrder;
    @SerializedName("allow_edit_location")
    private String allowEditLocation;
    @SerializedName("allow_logout")
    private String allowLogout;
    @SerializedName("distance_write")
    private String distanceWrite;
    @SerializedName("value_distance")
    private String valueDistance;
    /**
     * The key distance_cheak, like value_cheakin below, must stay spelled as written because Gson
     * matches the annotation text exactly. The Java field can be renamed freely, but changing the
     * key string leaves the field null.
     */
    @SerializedName("distance_cheak")
    private String distanceCheck;
    @SerializedName("value_cheakin")
    private String valueCheckin;
    @SerializedName("visit_report")
    private String visitReport;
    @SerializedName("landing_page")
    private String landingPage;
    @SerializedName("accountimage")
    private String accountImage;
    @SerializedName("photo_work")
    private String photoWork;
    @SerializedName("odometer_value")
    private String odometerValue;
    /**
     * Key matching is case-sensitive, so allow_Buffer and Time_request below are read only under
     * those exact capitalisations.
     */
    @SerializedName("allow_Buffer")
    private String allowBuffer;
    @SerializedName("Time_request")
    private String timeRequest;
    @SerializedName("get_customer_value")
    private String customerValue;
    @SerializedName("near_customer")
    private String nearCustomer;
    @SerializedName("work_flag_start")
    private String workFlagStart;
    @SerializedName("geozone_work_start")
    private String geozoneWorkStart;
    @SerializedName("geozone_name_start")
    private String geozoneNameStart;
    /**
     * Coordinates arrive as strings. Nothing here checks that lonStart or latStart parse as
     * numbers or lie in range, so a caller must handle both null and malformed text.
     */
    @SerializedName("lon_start")
    private String lonStart;
    @SerializedName("lat_start")
    private String latStart;
    @SerializedName("work_flag_end")
    private String workFlagEnd;
    @SerializedName("geozone_work_end")
    private String geozoneWorkEnd;
    @SerializedName("geozone_name_end")
    private String geozoneNameEnd;
    @SerializedName("lon_end")
    private String lonEnd;
    @SerializedName("lat_end")
    private String latEnd;
    /**
     * The eight max/min fields for the end and start points are stored independently. Nothing
     * checks that a max is at least its min or that all four bounds of a side are present.
     */
    @SerializedName("lon_end_max")
    private String lonEndMax;
    @SerializedName("lat_end_max")
    private String latEndMax;
    @SerializedName("lon_end_min")
    private String lonEndMin;
    @SerializedName("lat_end_min")
    private String latEndMin;
    @SerializedName("lon_start_max")
    private String lonStartMax;
    @SerializedName("lat_start_max")
    private String latStartMax;
    @SerializedName("lon_start_min")
    private String lonStartMin;
    @SerializedName("lat_start_min")
    private String latStartMin;
    /**
     * This is the only non-String setting, and Gson reads a JSON boolean into it. When update_req
     * is absent the field keeps Java's default false, so isUpdateReq() returns false.
     */
    @SerializedName("update_req")
    private boolean updateReq;
    /**
     * These are two separate note texts. Either may be null on its own if its key is missing, so a
     * caller picking one cannot assume the other is set.
     */
    @SerializedName("update_note_ar")
    private String updateNoteAr;
    @SerializedName("update_note_en")
    private String updateNoteEn;
    @SerializedName("end_on_leave")
    private String endOnLeave;
    @SerializedName("twhd")
    private String twhd;

    /**
     * Like every getter below, this returns the stored reference with no defaulting, so a null
     * field passes straight to the caller.
     */
    public String getLonEndMax() {
        return lonEndMax;
    }

    public String getLonEndMin() {
        return lonEndMin;
    }

    public String getLonStartMax() {
        return lonStartMax;
    }

    public String getLonStartMin() {
        return lonStartMin;
    }

    public String getNearCustomer() {
        return nearCustomer;
    }

    public String getOdometerValue() {
        return odometerValue;
    }

    public String getPersonalUserType() {
        return personalUserType;
    }

    public String getPhotoWork() {
        return photoWork;
    }

    public String getSuccess() {
        return success;
    }

    public String getTimeRequest() {
        return timeRequest;
    }

    public String getType() {
        return type;
    }

    public String getUpdateNoteAr() {
        return updateNoteAr;
    }

    public String getUpdateNoteEn() {
        return updateNoteEn;
    }

    public String getValueCheckin() {
        return valueCheckin;
    }

    public String getValueDistance() {
        return valueDistance;
    }

    public String getVisitReport() {
        return visitReport;
    }

    public String getWorkFlagStart() {
        return workFlagStart;
    }

    public String getWorkFlagEnd() {
        return workFlagEnd;
    }

    /**
     * This getter uses the is- prefix because the field is a primitive boolean, so it can never
     * return null.
     */
    public boolean isUpdateReq() {
        return updateReq;
    }

    public String getAccountImage() {
        return accountImage;
    }

    public String getAllowBuffer() {
        return allowBuffer;
    }

    public String getAllowEditLocation() {
        return allowEditLocation;
    }

    public String getAllowLogout() {
        return allowLogout;
    }

    public String getAllowOrder() {
        return allowOrder;
    }

    public String getAndroid() {
        return android;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDistanceCheck() {
        return distanceCheck;
    }

    public String getDistanceWrite() {
        return distanceWrite;
    }

    public String getEndOnLeave() {
        return endOnLeave;
    }

    public String getTwhd() {
        return twhd;
    }

    public String getGeoColor() {
        return geoColor;
    }

    public String getLatStart() {
        return latStart;
    }

    public String getLonStart() {
        return lonStart;
    }

    public String getGeozoneNameStart() {
        return geozoneNameStart;
    }

    public String getGeozoneNameEnd() {
        return geozoneNameEnd;
    }

    public String getGeozoneWorkEnd() {
        return geozoneWorkEnd;
    }

    public String getGeozoneWorkStart() {
        return geozoneWorkStart;
    }

    public String getCustomerValue() {
        return customerValue;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getLatEnd() {
        return latEnd;
    }

    public String getLatEndMax() {
        return latEndMax;
    }

    public String getLatEndMin() {
        return latEndMin;
    }

    public String getLatStartMax() {
        return latStartMax;
    }

    public String getLatStartMin() {
        return latStartMin;
    }

    public String getLonEnd() {
        return lonEnd;
    }

    /**
     * Account settings the login screen stores as they are: "insurance" ("1" = accident pages),
     * the user's display "name" and "admin" (sent with each location row), "sec_service" (contains
     * "1" = second tracking service), "stock_used", and "ws_url", where the location rows are sent.
     */
    @SerializedName("insurance")
    private String insurance;
    @SerializedName("name")
    private String name;
    @SerializedName("admin")
    private String admin;
    @SerializedName("sec_service")
    private String secService;
    @SerializedName("stock_used")
    private String stockUsed;
    @SerializedName("ws_url")
    private String wsUrl;

    /**
     * These six getters also return null whenever the JSON lacks the matching key.
     */
    public String getInsurance() {
        return insurance;
    }

    public String getName() {
        return name;
    }

    public String getAdmin() {
        return admin;
    }

    public String getSecService() {
        return secService;
    }

    public String getStockUsed() {
        return stockUsed;
    }

    public String getWsUrl() {
        return wsUrl;
    }
}
