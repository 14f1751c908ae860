/*
 * Gathers the data for creating a zone through setters: name, description, two coordinate strings
 * and a classification uid. toString renders all five.
 */
package com.tortenia.ruba_pits.pitslocation.model.request;

public class AddZoneRequest {

    private String zoneName;
    private String description;
    private String latitude;
    private String longitude;
    /**
     * This field has a setter but no getter, so inside this class only toString reads it.
     */
    private String zoneClassificationUid;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneClassificationUid(String zoneClassificationUid) {
        this.zoneClassificationUid = zoneClassificationUid;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field prints as the word null inside the
        // quotes. For example, zoneName='null' looks the same as a name that is literally the text
        // null.
        return "AddZoneRequest{" +
                "zoneName='" + zoneName + '\'' +
                ", description='" + description + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", zoneClassificationUid='" + zoneClassificationUid + '\'' +
                '}';
    }
}
