/*
 * Holds one device's code, id, instance id, type, image, and enabled and registered flags, with
 * each field mapped for Gson by its annotation or its name. The constructor fills every field
 * except image and registrationId, which are set through their setters.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

public class DeviceInfo
{
    /**
     * deviceCode is the first parameter though deviceID is assigned first; both are strings, so
     * arguments at call sites must follow this signature's order.
     */
    public DeviceInfo(String deviceCode, String deviceID, String instanceID, String type , boolean enabled , boolean registered)
    {
        this.deviceID = deviceID;
        this.deviceCode = deviceCode;
        this.instanceID = instanceID;
        this.type = type;
        this.enabled = enabled;
        this.registered = registered;
    }

    public String getDeviceCode()
    {
        return deviceCode;
    }

    public void setRegistrationId(int registrationId)
    {
        this.registrationId = registrationId;
    }

    public void setImage(String image)
    {
        this.image=image;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled=enabled;
    }

    public String getDeviceId()
    {
        return deviceID;
    }

    public void setRegistered(boolean registered)
    {
        this.registered=registered;
    }

    public int getRegistrationId() {
        return registrationId;
    }

    public String getInstanceId() {
        return instanceID;
    }

    public String getImage()
    {
        return image;
    }

    public String getType()
    {
        return type;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isRegistered()
    {
        return registered;
    }

    @com.google.gson.annotations.SerializedName("image")
    private String image;

    @com.google.gson.annotations.SerializedName("deviceCode")
    private String deviceCode;

    @com.google.gson.annotations.SerializedName("deviceID")
    private String deviceID;

    private int registrationId;

    @com.google.gson.annotations.SerializedName("iid")
    private String instanceID;

    @com.google.gson.annotations.SerializedName("type")
    private String type;

    /**
     * Package-private and unannotated, so Gson maps enabled and registered by their field names.
     */
    boolean enabled;

    boolean registered;
}
