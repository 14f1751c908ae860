package com.tortenia.ruba_pits.pitslocation.accident;

/**
 * A device registration record.
 */
public class DeviceInfo
{
    /**
     * enabled and registered are accepted but not stored; both stay false until their setters are
     * called.
     */
    public DeviceInfo(String deviceCode, String deviceID, String instanceID, String type , boolean enabled , boolean registered)
    {
        this.deviceID = deviceID;
        this.deviceCode = deviceCode;
        this.instanceID = instanceID;
        this.type = type;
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

    @c.c.e.a.c_2("image")
    private String image;

    @c.c.e.a.c_2("deviceCode")
    private String deviceCode;

    @c.c.e.a.c_2("deviceID")
    private String deviceID;

    /**
     * registrationId has no serialized name annotation and is set only through setRegistrationId.
     */
    private int registrationId;

    @c.c.e.a.c_2("iid")
    private String instanceID;

    @c.c.e.a.c_2("type")
    private String type;

    boolean enabled;

    boolean registered;
}
