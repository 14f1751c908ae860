package com.tortenia.ruba_pits.pitslocation.listeners;

import java.io.Serializable;

/**
 * One report or task as the server's "report" rows give it (or a locally stored one, offline =
 * true). Serializable, so it travels in the "report" intent extra. The natural order is by the
 * distance to the customer, nearest first (the "sort" setting "1").
 */
public class ReportData implements Serializable, Comparable<ReportData> {
    private String createdTime;
    private String report;
    private String msgId;
    private String userId;
    private String type;
    private String name;
    private String done;
    private String address;
    private String longitude;
    private String latitude;
    private String total;
    private String notSeen;
    private String reportType;
    private String customer;
    private String allReplies;
    private String skip;
    private String locationId;
    private boolean offline;
    private String offlineId;
    private String subLocationId;
    private String customerLongitude;
    private String customerLatitude;
    private String customerPhone;
    private float distance;
    private String visitId;
    private String accidentId;

    public ReportData(String createdTime, String report, String msgId, String userId, String type,
                      String name, String done, String address, String longitude, String latitude,
                      String total, String notSeen, String reportType, String customer,
                      String allReplies, String skip, String locationId, boolean offline,
                      String offlineId, String subLocationId, String customerLongitude,
                      String customerLatitude, String customerPhone, float distance,
                      String visitId, String accidentId) {
        this.createdTime = createdTime;
        this.report = report;
        this.msgId = msgId;
        this.userId = userId;
        this.type = type;
        this.name = name;
        this.done = done;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.total = total;
        this.notSeen = notSeen;
        this.reportType = reportType;
        this.customer = customer;
        this.allReplies = allReplies;
        this.skip = skip;
        this.locationId = locationId;
        this.offline = offline;
        this.offlineId = offlineId;
        this.subLocationId = subLocationId;
        this.customerLongitude = customerLongitude;
        this.customerLatitude = customerLatitude;
        this.customerPhone = customerPhone;
        this.distance = distance;
        this.visitId = visitId;
        this.accidentId = accidentId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getReport() {
        return report;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMessageId() {
        return msgId;
    }

    public String getReportId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    /** Tasks (type "2") are the server's plan for the day, "system"; anything else the user's own. */
    public String getSource() {
        return "2".equals(type) ? "system" : "user";
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTaskDone() {
        return done;
    }

    public String getStatus() {
        return done;
    }

    public void setTaskDone(String done) {
        this.done = done;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTotal() {
        return total;
    }

    public String getNotSeen() {
        return notSeen;
    }

    public String getReportType() {
        return reportType;
    }

    public String getCustomer() {
        return customer;
    }

    public String getAllReplies() {
        return allReplies;
    }

    public String getTaskSkip() {
        return skip;
    }

    public void setTaskSkip(String skip) {
        this.skip = skip;
    }

    public String getLocationId() {
        return locationId;
    }

    public boolean isOffline() {
        return offline;
    }

    public String getOfflineId() {
        return offlineId;
    }

    public String getSubLocationId() {
        return subLocationId;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public float getDistance() {
        return distance;
    }

    public String getAccidentId() {
        return accidentId;
    }

    /** The replies count as last loaded. */
    public String getStoredData() {
        return allReplies;
    }

    /** Marks the replies as read when the thread is opened: no unseen replies are left. */
    public void setReplayData(String replies) {
        this.allReplies = replies;
        this.notSeen = "0";
    }

    @Override
    public int compareTo(ReportData other) {
        return Float.compare(distance, other.distance);
    }
}
