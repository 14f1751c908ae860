/*
 * Request body turned into JSON by Gson: code, message, token and a list of key/value items, all
 * set through setters.
 */
package com.tortenia.ruba_pits.pitslocation.util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SubmitPayload implements Serializable {

    private String code;
    private String message;
    private String token;
    private List<PayloadItem> items;

    /**
     * Serializes the argument, not this object, so callers pass the payload itself.
     */
    public String toJson(SubmitPayload myRequest) {
        return new Gson().toJson(myRequest);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItems(List<PayloadItem> items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Gson writes each item as an object with "key" and "value" fields.
     */
    public static class PayloadItem {
        public String key;
        public String value;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


}
