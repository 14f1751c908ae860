/*
 * Gson-mapped record of one patient entry, with each field bound to a JSON key by @SerializedName.
 * The constructor fills the five name, insurance and hospital fields. patients_id and Insurance_id
 * have no setter and are not constructor parameters, so only Gson fills them when it builds the
 * object from JSON; otherwise they stay null. Entry and exit values are held as plain strings and
 * are never parsed.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

public class AccidentPatient
{
    /**
     * Stores the strings as given, with no null or format checks.
     */
    public AccidentPatient(String patients_name , String include_insurance , String hospital_name ,
                           String hospital_enter , String hospital_exit)
    {
        this.patients_name = patients_name;
        this.include_insurance =include_insurance;
        this.hospital_name = hospital_name;
        this.hospital_enter = hospital_enter;
        this.hospital_exit = hospital_exit;
    }
    /**
     * Only Gson fills this, through reflection; getPatientsId reads it.
     */
    @com.google.gson.annotations.SerializedName("patients_id")
    private String patients_id;

    /**
     * Has no getter or setter; it appears only in toString.
     */
    @com.google.gson.annotations.SerializedName("Insurance_id")
    private String Insurance_id;

    public String getHospitalEnter()
    {
        return hospital_enter;
    }

    public void setHospitalEnter(String hospital_enter)
    {
        this.hospital_enter = hospital_enter;
    }

    public String getHospitalExit()
    {
        return hospital_exit;
    }

    public void setHospitalExit(String hospital_exit)
    {
        this.hospital_exit = hospital_exit;
    }

    public String getHospitalName()
    {
        return hospital_name;
    }

    public void setHospitalName(String hospital_name)
    {
        this.hospital_name = hospital_name;
    }

    public String getIncludeInsurance()
    {
        return include_insurance;
    }

    public void setIncludeInsurance(String include_insurance)
    {
        this.include_insurance = include_insurance;
    }

    public String getPatientsId()
    {
        return patients_id;
    }

    public void setPatientsName(String patients_name)
    {
        this.patients_name = patients_name;
    }

    public String getPatientsName()
    {
        return patients_name;
    }

    @com.google.gson.annotations.SerializedName("patients_name")
    private String patients_name;

    @com.google.gson.annotations.SerializedName("include_insurance")
    private String include_insurance;

    @com.google.gson.annotations.SerializedName("hospital_name")
    private String hospital_name;

    @com.google.gson.annotations.SerializedName("hospital_enter")
    private String hospital_enter;

    @com.google.gson.annotations.SerializedName("hospital_exit")
    private String hospital_exit;

    /**
     * Prints all seven fields, including both ids, so an object built by the constructor shows
     * patients_id='null' and Insurance_id='null'.
     */
    @Override
    public String toString() {
        return "AccidentPatientsValue{" +
                "patients_id='" + patients_id + '\'' +
                ", Insurance_id='" + Insurance_id + '\'' +
                ", patients_name='" + patients_name + '\'' +
                ", include_insurance='" + include_insurance + '\'' +
                ", hospital_name='" + hospital_name + '\'' +
                ", hospital_enter='" + hospital_enter + '\'' +
                ", hospital_exit='" + hospital_exit + '\'' +
                '}';
    }
}
