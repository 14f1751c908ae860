package com.tortenia.ruba_pits.pitslocation.accident;

/**
 * An incident (insurance) type: its id and name, as the "insu_type" rows give them.
 */
public class IncidentType {
    private String id;
    private String name;

    public IncidentType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
