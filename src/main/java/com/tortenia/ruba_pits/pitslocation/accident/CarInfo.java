/*
 * Carries one side's vehicle details. They are either built in code through the four-argument
 * constructor or filled by Gson from keys such as car_number.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

public class CarInfo {
    @SerializedName("side_id")
    private String sideId;
    @SerializedName("name_2")
    private String name2;
    @SerializedName("car_type")
    private String carType;
    @SerializedName("insurance_side")
    private String insuranceSide;
    @SerializedName("car_number")
    private String carNumber;

    /**
     * Sets every field except sideId, so an object made here has sideId null. No setter exists for
     * it, so it stays null unless Gson fills it from side_id.
     */
    public CarInfo(String name2, String carType, String insuranceSide, String carNumber) {
        this.name2 = name2;
        this.carType = carType;
        this.insuranceSide = insuranceSide;
        this.carNumber = carNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getInsuranceSide() {
        return insuranceSide;
    }

    public void setInsuranceSide(String insuranceSide) {
        this.insuranceSide = insuranceSide;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    /**
     * Callers must expect null here for any instance created with the constructor.
     */
    public String getSideId() {
        return sideId;
    }


}
