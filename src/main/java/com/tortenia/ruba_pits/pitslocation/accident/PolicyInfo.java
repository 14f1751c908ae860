/*
 * Holds one policy's details. Gson fills any of the twelve fields from keys such as ChassisNo,
 * validpolicy and PrevCLM, and code can also build a partial instance through the constructor.
 * Every value stays a String, including both dates, so parsing dates and checking validpolicy are
 * left to callers.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.google.gson.annotations.SerializedName;

public class PolicyInfo {

    @SerializedName("validpolicy")
    private String validPolicy;

    @SerializedName("PrevCLM")
    private String prevClm;

    @SerializedName("InsuredName")
    private String insuredName;

    @SerializedName("ChassisNo")
    private String chassisNo;

    @SerializedName("VehiclePlateNo")
    private String vehiclePlateNo;

    @SerializedName("VehicleType")
    private String vehicleType;

    @SerializedName("RegistrationType")
    private String registrationType;

    @SerializedName("VehicleWeight")
    private String vehicleWeight;

    @SerializedName("InsuranceType")
    private String insuranceType;

    @SerializedName("PolicyEndDate")
    private String policyEndDate;

    @SerializedName("BranchName")
    private String branchName;

    @SerializedName("PolicyIssuedDate")
    private String policyIssuedDate;



    /**
     * Sets only four of the twelve fields. The other eight, such as validPolicy, policyEndDate and
     * vehiclePlateNo, stay null on an instance made here, and no setters exist to fill them later.
     * Because there is no no-argument constructor, Gson creates deserialized instances without
     * running this one.
     */
    public PolicyInfo(String insuredName, String chassisNo, String insuranceType, String policyIssuedDate) {
        this.insuredName = insuredName;
        this.chassisNo = chassisNo;
        this.insuranceType = insuranceType;
        this.policyIssuedDate = policyIssuedDate;
    }


    public String getBranchName() {
        return branchName;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getPolicyEndDate() {
        return policyEndDate;
    }

    public String getPolicyIssuedDate() {
        return policyIssuedDate;
    }

    public String getPrevClm() {
        return prevClm;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public String getValidPolicy() {
        return validPolicy;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }
}
