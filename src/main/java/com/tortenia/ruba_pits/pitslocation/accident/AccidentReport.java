/*
 * Gson-mapped accident report with flat string fields for driver, vehicle, insurance, position and
 * timing. It also has two nested lists: a List of CarInfo under "thirdSideValues" and an ArrayList
 * of AccidentPatient under "patientsValues". Objects come either from the 19-argument constructor
 * or from Gson. Only Gson can fill id, image_name, Insurance_id, createdby, id_report and
 * offlineID, which have no setter and are not constructor parameters. Coordinates are kept as
 * strings and are not parsed here.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import java.util.ArrayList;
import java.util.List;

public class AccidentReport {

    private int id;

    @com.google.gson.annotations.SerializedName("driver_name")
    private String driver_name;

    @com.google.gson.annotations.SerializedName("vehicle_owner")
    private String vehicle_owner;

    @com.google.gson.annotations.SerializedName("injured")
    private String injured;

    @com.google.gson.annotations.SerializedName("chassis")
    private String chassis;

    @com.google.gson.annotations.SerializedName("chassis_type")
    private String chassis_type;

    @com.google.gson.annotations.SerializedName("Insurance_date")
    private String Insurance_date;

    @com.google.gson.annotations.SerializedName("name_2")
    private String name_2;

    @com.google.gson.annotations.SerializedName("car_type")
    private String car_type;

    @com.google.gson.annotations.SerializedName("insurance_side")
    private String insurance_side;

    @com.google.gson.annotations.SerializedName("car_number")
    private String car_number;

    @com.google.gson.annotations.SerializedName("sendTime")
    private String sendTime;

    @com.google.gson.annotations.SerializedName("lon")
    private String lon;

    @com.google.gson.annotations.SerializedName("lat")
    private String lat;

    @com.google.gson.annotations.SerializedName("enter_type")
    private String enter_type;

    @com.google.gson.annotations.SerializedName("image_name")
    private String image_name;

    @com.google.gson.annotations.SerializedName("Insurance_id")
    private String Insurance_id;

    @com.google.gson.annotations.SerializedName("createdby")
    private String createdby;

    @com.google.gson.annotations.SerializedName("id_report")
    private String id_report;

    @com.google.gson.annotations.SerializedName("offlineID")
    private String offlineID;

    /**
     * The Java name differs from the JSON key: Gson reads and writes this field as
     * "VehiclePlateNo", and policy_end_date below as "PolicyEndDate".
     */
    @com.google.gson.annotations.SerializedName("VehiclePlateNo")
    private String vehicle_plate_no;

    @com.google.gson.annotations.SerializedName("PolicyEndDate")
    private String policy_end_date;

    @com.google.gson.annotations.SerializedName("type_id")
    private String type_id;

    /**
     * Declared as List, but the setter and constructor take ArrayList; getThirdSideValues returns
     * the stored list itself, so a caller's changes to it show up in this report.
     */
    @com.google.gson.annotations.SerializedName("thirdSideValues")
    private List<CarInfo> thirdSideValues;

    /**
     * Null unless the constructor, setPatientsValues or Gson sets it; a JSON reply without this
     * key leaves it null, not empty.
     */
    @com.google.gson.annotations.SerializedName("patientsValues")
    private ArrayList<AccidentPatient> patientsValues;

    /**
     * Leaves every field null or 0; Gson can use this no-argument constructor when it builds
     * objects from JSON.
     */
    public AccidentReport()
    {

    }

    /**
     * Stores all arguments as given, including both list references, so later changes the caller
     * makes to those lists are visible in this report.
     */
    public AccidentReport(String driver_name, String vehicle_owner, String injured, String chassis, String chassis_type, String Insurance_date, String name_2, String car_type,  String insurance_side, String car_number, String sendTime, String lon, String lat, String enter_type, String vehicle_plate_no, String policy_end_date, String type_id , ArrayList<CarInfo> thirdSideValues ,  ArrayList<AccidentPatient> patientsValues)
    {
        this.driver_name = driver_name;
        this.vehicle_owner = vehicle_owner;
        this.injured = injured;
        this.chassis = chassis;
        this.chassis_type = chassis_type;
        this.Insurance_date = Insurance_date;
        this.name_2 = name_2;
        this.car_type = car_type;
        this.insurance_side = insurance_side;
        this.car_number = car_number;
        this.sendTime = sendTime;
        // lat is assigned before lon, while the parameters take lon before lat. Both are strings
        // matched by parameter name, so swapped arguments at a call site would swap the
        // coordinates without a compile error.
        this.lat = lat;
        this.lon = lon;
        this.enter_type = enter_type;
        this.vehicle_plate_no = vehicle_plate_no;
        this.policy_end_date = policy_end_date;
        this.type_id = type_id;
        this.thirdSideValues = thirdSideValues;
        this.patientsValues = patientsValues;
    }

    public String getCarNumber()
    {
        return car_number;
    }

    public void setCarNumber(String car_number)
    {
        this.car_number = car_number;
    }

    /**
     * Replaces the list reference; the old list is neither copied nor cleared.
     */
    public void setPatientsValues(ArrayList<AccidentPatient> patientsValues)
    {
        this.patientsValues = patientsValues;
    }

    public String getCarType()
    {
        return car_type;
    }

    public void setThirdSideValues(ArrayList<CarInfo> thirdSideValues)
    {
        this.thirdSideValues = thirdSideValues;
    }

    public void setCarType(String car_type)
    {
        this.car_type = car_type;
    }

    public String getChassis()
    {
        return chassis;
    }

    public void setDriverName(String driver_name)
    {
        this.driver_name = driver_name;
    }

    public String getChassisType()
    {
        return chassis_type;
    }

    public void setInsuranceSide(String insurance_side)
    {
        this.insurance_side = insurance_side;
    }

    public String getCreatedBy()
    {
        return createdby;
    }

    /**
     * The setter and getter for name_2 use the name SecondaryName; the JSON key stays "name_2".
     */
    public void setSecondaryName(String name_2)
    {
        this.name_2 = name_2;
    }

    public String getDriverName()
    {
        return driver_name;
    }

    public String getReportId()
    {
        return id_report;
    }

    public String getImageName()
    {
        return image_name;
    }

    public String getInsuranceDate()
    {
        return Insurance_date;
    }

    public String getInsuranceId()
    {
        return Insurance_id;
    }

    public String getInsuranceSide()
    {
        return insurance_side;
    }

    public String getLatitude()
    {
        return lat;
    }

    public String getLongitude()
    {
        return lon;
    }

    public String getSecondaryName()
    {
        return name_2;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public ArrayList<AccidentPatient> getPatientsValues() {
        return patientsValues;
    }

    public String getPolicyEndDate()
    {
        return policy_end_date;
    }

    public String getSendTime()
    {
        return sendTime;
    }

    public List<CarInfo> getThirdSideValues() {
        return thirdSideValues;
    }

    public String getVehiclePlateNo()
    {
        return vehicle_plate_no;
    }

    public String getVehicleOwner()
    {
        return vehicle_owner;
    }

    /**
     * Lists every field; each nested list prints through its own toString, which calls
     * AccidentPatient.toString for each patient.
     */
    @Override
    public String toString()
    {
        return "AccidentValue{" +
                "id=" + id +
                ", driver_name='" + driver_name + '\'' +
                ", vehicle_owner='" + vehicle_owner + '\'' +
                ", injured='" + injured + '\'' +
                ", chassis='" + chassis + '\'' +
                ", chassis_type='" + chassis_type + '\'' +
                ", Insurance_date='" + Insurance_date + '\'' +
                ", name_2='" + name_2 + '\'' +
                ", car_type='" + car_type + '\'' +
                ", insurance_side='" + insurance_side + '\'' +
                ", car_number='" + car_number + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", enter_type='" + enter_type + '\'' +
                ", image_name='" + image_name + '\'' +
                ", Insurance_id='" + Insurance_id + '\'' +
                ", createdby='" + createdby + '\'' +
                ", id_report='" + id_report + '\'' +
                ", offlineID='" + offlineID + '\'' +
                ", VehiclePlateNo='" + vehicle_plate_no + '\'' +
                ", PolicyEndDate='" + policy_end_date + '\'' +
                ", type_id='" + type_id + '\'' +
                ", thirdSideValues=" + thirdSideValues +
                ", patientsValues=" + patientsValues +
                '}';
    }
}
