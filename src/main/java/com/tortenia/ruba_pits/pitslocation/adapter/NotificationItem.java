package com.tortenia.ruba_pits.pitslocation.adapter;

/**
 * One notification of the day: its time and text.
 */
public class NotificationItem {
    private String time;
    private String notification;

    public NotificationItem(String time, String notification) {
        this.time = time;
        this.notification = notification;
    }

    public String getTime() {
        return time;
    }

    public String getNotification() {
        return notification;
    }
}
