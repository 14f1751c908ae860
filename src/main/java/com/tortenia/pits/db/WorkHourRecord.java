package com.tortenia.pits.db;

/**
 * One day of the working-hours schedule (server page emp_work, table work_time): the day number
 * (0 = Sunday), the shift start and end as epoch seconds, the same as "HH:mm" ("-1" on a day off),
 * the total hours and the time zone. The screens name the same values differently, so some have
 * two getters.
 */
public class WorkHourRecord {
    private final String day;
    private final String startDate;
    private final String endDate;
    private final String startTime;
    private final String endTime;
    private final String totalWh;
    private final String tz;

    public WorkHourRecord(String day, String startDate, String endDate, String startTime, String endTime,
                          String totalWh, String tz) {
        this.day = day;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalWh = totalWh;
        this.tz = tz;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return day;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTimestamp() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTimestamp() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStart() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnd() {
        return endTime;
    }

    public String getTotalWh() {
        return totalWh;
    }

    public String getTz() {
        return tz;
    }
}
