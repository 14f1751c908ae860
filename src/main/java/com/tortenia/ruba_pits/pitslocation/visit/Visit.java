package com.tortenia.ruba_pits.pitslocation.visit;

/**
 * One visit of the day as the "visits" page lists it: check-in and check-out times, the address,
 * the visit id (vid) and the visited place (id, geo_name, lon_geo, lat_geo).
 */
public class Visit {
    private String timeIn;
    private String timeOut;
    private String address;
    private String type;
    private String lon;
    private String lat;
    private String customerId;
    private String totalTime;
    private String visitId;
    private String customerName;
    private String customerLon;
    private String customerLat;

    public Visit(String timeIn, String timeOut, String address, String type, String lon, String lat,
                 String customerId, String totalTime, String visitId, String customerName,
                 String customerLon, String customerLat) {
        this.timeIn = timeIn;
        this.timeOut = timeOut;
        this.address = address;
        this.type = type;
        this.lon = lon;
        this.lat = lat;
        this.customerId = customerId;
        this.totalTime = totalTime;
        this.visitId = visitId;
        this.customerName = customerName;
        this.customerLon = customerLon;
        this.customerLat = customerLat;
    }

    public String getTimeIn() {
        return timeIn;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public String getAddress() {
        return address;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerLon() {
        return customerLon;
    }

    public String getCustomerLat() {
        return customerLat;
    }
}
