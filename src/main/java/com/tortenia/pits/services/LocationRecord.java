package com.tortenia.pits.services;

/**
 * One stored point of the locations table: a fix or an event with its status, message and
 * device data, all kept as text in the order the callers pass them.
 */
public class LocationRecord {
    private final String longitude;
    private final String latitude;
    private final String accuracy;
    private final String timestamp;
    private final String imei;
    private final String speed;
    private final String battery;
    private final String satellites;
    private final String gpsDate;
    private final String msg;
    private final String msgType;
    private final String emergency;
    private final String altitude;
    private final String status;
    private final String ygps;
    private final String heading;
    private final String odometer;
    private final String extr1;
    private final String extr2;
    private final String extr3;

    public LocationRecord(String longitude, String latitude, String accuracy, String timestamp, String imei,
                          String speed, String battery, String satellites, String gpsDate, String msg,
                          String msgType, String emergency, String altitude, String status, String ygps,
                          String heading, String odometer, String extr1, String extr2, String extr3) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.imei = imei;
        this.speed = speed;
        this.battery = battery;
        this.satellites = satellites;
        this.gpsDate = gpsDate;
        this.msg = msg;
        this.msgType = msgType;
        this.emergency = emergency;
        this.altitude = altitude;
        this.status = status;
        this.ygps = ygps;
        this.heading = heading;
        this.odometer = odometer;
        this.extr1 = extr1;
        this.extr2 = extr2;
        this.extr3 = extr3;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getImei() {
        return imei;
    }

    public String getSpeed() {
        return speed;
    }

    public String getBattery() {
        return battery;
    }

    public String getSatellites() {
        return satellites;
    }

    public String getGpsDate() {
        return gpsDate;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getEmergency() {
        return emergency;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getStatus() {
        return status;
    }

    public String getYgps() {
        return ygps;
    }

    public String getHeading() {
        return heading;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getExtr1() {
        return extr1;
    }

    public String getExtr2() {
        return extr2;
    }

    public String getExtr3() {
        return extr3;
    }
}
