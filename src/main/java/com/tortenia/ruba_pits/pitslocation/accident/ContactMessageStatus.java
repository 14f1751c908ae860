/*
 * Holds one contact's message state as Gson reads it: the contact name, the status text and the
 * seen time, all as unparsed strings.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization can handle the object with no extra code because every field is a String.
 */
public class ContactMessageStatus implements Serializable {

    @SerializedName("seenTime")
    private String seenTime;

    @SerializedName("contactName")
    private String contactName;

    @SerializedName("message_status")
    private String messageStatus;

    public String getContactName() {
        return contactName;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getSeenTime() {
        return seenTime;
    }

}
