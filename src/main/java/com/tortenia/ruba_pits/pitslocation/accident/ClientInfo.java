/*
 * Gson-mapped client record with contact, tax and account data and a list of ClientZone entries
 * under "zones". Fields are public and most have getters, but supervisorName and createdFor have
 * no getter and are read from the fields directly. Because the class is Serializable, Java
 * serialization of it also needs the zones list and each ClientZone to be serializable; ClientZone
 * implements Serializable.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import java.io.Serializable;
import java.util.List;

public class ClientInfo implements Serializable {

    @com.google.gson.annotations.SerializedName("client_id")
    public String clientId;

    @com.google.gson.annotations.SerializedName("client_name")
    public String clientName;

    @com.google.gson.annotations.SerializedName("supervisor_name")
    public String supervisorName;

    @com.google.gson.annotations.SerializedName("phone")
    public String phone;

    @com.google.gson.annotations.SerializedName("tax_no")
    public String taxNo;

    @com.google.gson.annotations.SerializedName("account_no")
    public String accountNo;

    @com.google.gson.annotations.SerializedName("work_line_id")
    public String workLineId;

    @com.google.gson.annotations.SerializedName("created_for")
    public String createdFor;

    @com.google.gson.annotations.SerializedName("zones")
    public List<ClientZone> zones;

    public String getAccountNo() {
        return accountNo;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getWorkLineId() {
        return workLineId;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no "zones" key.
     */
    public List<ClientZone> getZones() {
        return zones;
    }

    /**
     * Prints every field, with zones rendered through ClientZone.toString for each entry.
     */
    @Override
    public String toString() {
        return "Client{" +
                "client_id='" + clientId + '\'' +
                ", client_name='" + clientName + '\'' +
                ", supervisor_name='" + supervisorName + '\'' +
                ", phone='" + phone + '\'' +
                ", tax_no='" + taxNo + '\'' +
                ", account_no='" + accountNo + '\'' +
                ", work_line_id='" + workLineId + '\'' +
                ", created_for='" + createdFor + '\'' +
                ", zones=" + zones +
                '}';
    }
}
