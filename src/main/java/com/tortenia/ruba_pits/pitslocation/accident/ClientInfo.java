package com.tortenia.ruba_pits.pitslocation.accident;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be passed in a Bundle or Intent; ClientZone must stay Serializable for
 * zones to serialize.
 */
public class ClientInfo implements Serializable {

    @c.c.e.a.c_2("client_id")
    public String clientId;

    @c.c.e.a.c_2("client_name")
    public String clientName;

    @c.c.e.a.c_2("supervisor_name")
    public String supervisorName;

    @c.c.e.a.c_2("phone")
    public String phone;

    @c.c.e.a.c_2("tax_no")
    public String taxNo;

    @c.c.e.a.c_2("account_no")
    public String accountNo;

    @c.c.e.a.c_2("work_line_id")
    public String workLineId;

    @c.c.e.a.c_2("created_for")
    public String createdFor;

    /**
     * May be null when the reply has no zones key.
     */
    @c.c.e.a.c_2("zones")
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

    public List<ClientZone> getZones() {
        return zones;
    }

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
