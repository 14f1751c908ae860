package com.tortenia.ruba_pits.pitslocation.accident;

/**
 * A phone call made for a task, as table "call" stores it: task id, customer id, duration, time
 * and the customer's phone.
 */
public class Call {
    private String taskId;
    private String customerId;
    private String duration;
    private String time;
    private String customerPhone;

    public Call(String taskId, String customerId, String duration, String time, String customerPhone) {
        this.taskId = taskId;
        this.customerId = customerId;
        this.duration = duration;
        this.time = time;
        this.customerPhone = customerPhone;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDuration() {
        return duration;
    }

    public String getTime() {
        return time;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }
}
