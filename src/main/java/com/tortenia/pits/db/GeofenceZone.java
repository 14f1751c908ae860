package com.tortenia.pits.db;

/**
 * A customer place of the geof table: its name, id and position (as text). The nearby-customer
 * alarm hands a list of them to AlarmCustomerLocation as JSON.
 */
public class GeofenceZone {
    private final String name;
    private final String id;
    private final String latitude;
    private final String longitude;

    public GeofenceZone(String name, String id, String latitude, String longitude) {
        this.name = name;
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
