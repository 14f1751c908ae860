package com.tortenia.ruba_pits.pitslocation.model;

/**
 * A named type with its key: a location (place) type, with its icon and how often it was picked
 * (table type_location), or a report/task type (table report_type, icon and count 0). The natural
 * order puts the most picked types first, then by name.
 */
public class ReportType implements Comparable<ReportType> {
    private String name;
    private String id;
    private int icon;
    private int count;

    public ReportType(String name, String id, int icon, int count) {
        this.name = name;
        this.id = id;
        this.icon = icon;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getTypeId() {
        return id;
    }

    public String getCode() {
        return id;
    }

    public String getValue() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    /** How often the type was picked. */
    public int getType() {
        return count;
    }

    @Override
    public int compareTo(ReportType other) {
        if (count != other.count) {
            return other.count - count;
        }
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
