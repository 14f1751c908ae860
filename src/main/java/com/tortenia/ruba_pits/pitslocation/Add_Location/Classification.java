/*
 * Holds a key and value pair of strings; getKey returns the constructor's value argument and
 * getValue returns its key argument.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

public class Classification {

    private String value;
    private String key;

    public Classification(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return value;
    }

    /**
     * @return the key
     */
    public String getValue() {
        return key;
    }


}
