/*
 * Gathers a customer's details through setters and prints all nine in toString. They are the
 * supervisor and customer names, tax and account numbers, location type, phone, lat, lot and
 * places.
 */
package com.tortenia.ruba_pits.pitslocation.model.request;

public class ClientDetailsRequest {

    private String supervisorName;
    private String customerName;
    private String taxNo;
    private String accountNo;
    private String locationType;
    private String phone;
    /**
     * lat and lot are plain strings, and nothing here checks their format or range.
     */
    private String lat;
    private String lot;
    /**
     * places has a setter but no getter, so inside this class only toString reads it.
     */
    private String places;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes and joins them by concatenation. A null prints as
        // 'null', and a value that contains a quote is not escaped. The result is meant for
        // reading, and a parser cannot reliably split it back into fields.
        return "ClientDetailsRequest{" +
                "supervisorName='" + supervisorName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", taxNo='" + taxNo + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", locationType='" + locationType + '\'' +
                ", phone='" + phone + '\'' +
                ", lat='" + lat + '\'' +
                ", lot='" + lot + '\'' +
                ", places='" + places + '\'' +
                '}';
    }
}
