package com.tortenia.ruba_pits.pitslocation.Tags;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tag group ("tags" rows of the server): its id, name, colour, type, whether several of its
 * fields may be picked, and its fields. The selected flag marks the group as picked in a list.
 */
public class TagRecord implements Serializable {
    private String id;
    private String name;
    private String color;
    private String type;
    private String multi;
    private ArrayList<TagItem> tags;
    private boolean selected;

    public TagRecord(String id, String name, String color, String type, String multi,
                     ArrayList<TagItem> tags, boolean selected) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.type = type;
        this.multi = multi;
        this.tags = tags;
        this.selected = selected;
    }

    /** The group id (the fields carry it as their value). */
    public String getTitle() {
        return id;
    }

    /** The group name shown on its chip or row. */
    public String getDescription() {
        return name;
    }

    /** The group colour, a colour string such as "#ff0000". */
    public String getLocation() {
        return color;
    }

    public ArrayList<TagItem> getTags() {
        return tags;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
