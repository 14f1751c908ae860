package com.tortenia.ruba_pits.pitslocation.model;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A customer place (geozone) as the server's "geozone" rows, the place tables and the offline
 * locations give it. Serializable, so it travels in intent extras ("geof", "placeInformation").
 * The natural order is by distance, nearest first. Gson (the buffer_customer upload) names the
 * fields by the server's place keys.
 */
public class CustomerItem implements Serializable, Comparable<CustomerItem> {
    private String name;
    private String type;
    @com.google.gson.annotations.SerializedName("lon")
    private double longitude;
    @com.google.gson.annotations.SerializedName("lat")
    private double latitude;
    @com.google.gson.annotations.SerializedName("distanceInKilo")
    private double distance;
    private String customerId;
    private String geoId;
    @com.google.gson.annotations.SerializedName("tell")
    private String phone;
    private String email;
    private String website;
    private String fax;
    @com.google.gson.annotations.SerializedName("distance")
    private String locDistance;
    private String classificationId;
    private String customerName;
    private String customerPhone;
    private ArrayList<TagRecord> tagRecords;
    private String offlineId;
    private boolean fixed;
    @com.google.gson.annotations.SerializedName("gacount")
    private String accountNumber;
    private ArrayList<TagItem> tagItems;

    public CustomerItem(String name, String type, double longitude, double latitude, double distance,
                        String customerId, String geoId, String phone, String email, String website,
                        String fax, String locDistance, String classificationId, String customerName,
                        String customerPhone, ArrayList<TagRecord> tagRecords, String offlineId,
                        boolean fixed, String accountNumber, ArrayList<TagItem> tagItems) {
        this.name = name;
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.customerId = customerId;
        this.geoId = geoId;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.fax = fax;
        this.locDistance = locDistance;
        this.classificationId = classificationId;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.tagRecords = tagRecords;
        this.offlineId = offlineId;
        this.fixed = fixed;
        this.accountNumber = accountNumber;
        this.tagItems = tagItems;
    }

    public String getName() {
        return name;
    }

    public String getPlaceName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return type;
    }

    public String getPlaceId() {
        return type;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLon() {
        return longitude;
    }

    public double getPlaceLon() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getPlaceLat() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /** Distance from the user in km. */
    public double getDistance() {
        return distance;
    }

    public double getPlaceDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return geoId;
    }

    public String getGeoId() {
        return geoId;
    }

    public String getIid() {
        return geoId;
    }

    public String getPhone() {
        return phone;
    }

    public String getTell() {
        return phone;
    }

    public String getPlaceTel() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPlaceEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getPlaceWebsite() {
        return website;
    }

    public String getFax() {
        return fax;
    }

    public String getPlaceFax() {
        return fax;
    }

    /** The place's own "distance" value from the server (sent back as is on update). */
    public String getLocDistance() {
        return locDistance;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerMobile() {
        return customerPhone;
    }

    public ArrayList<TagRecord> getTagRecords() {
        return tagRecords;
    }

    /** Offline id (user name + epoch seconds) of a place sent from this device, else "0". */
    public String getOfflineId() {
        return offlineId;
    }

    public String getCustomerOffId() {
        return offlineId;
    }

    public String getTimestamp() {
        return offlineId;
    }

    /** True for a place only kept on this device (not yet listed by the server). */
    public boolean isFixed() {
        return fixed;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getGAccount() {
        return accountNumber;
    }

    public ArrayList<TagItem> getTagItems() {
        return tagItems;
    }

    @Override
    public int compareTo(CustomerItem other) {
        return Double.compare(distance, other.distance);
    }
}
