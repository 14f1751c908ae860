/*
 * Holds one selectable field, and is Serializable so lists of it can travel in the "tagsList"
 * bundle extra. A groupId of "tagid" marks a section header row, and value groups radio items
 * together.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import java.io.Serializable;

public class TagItem implements Serializable {
    String groupId;
    String value;
    String name;
    String color;
    boolean selected;
    /**
     * "1" means checkbox, allowing several selections; any other value means a radio button, where
     * one tap clears others that share the same value.
     */
    String selectionType;

    public TagItem(String groupId, String value, String name, String color, boolean selected, String selectionType) {
        this.groupId = groupId;
        this.value = value;
        this.name = name;
        this.color = color;
        this.selectionType = selectionType;
        this.selected = selected;
    }

    public String getColor() {
        return color;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getGroupId() {
        return groupId;
    }


    public String getName() {
        return name;
    }


    public String getValue() {
        return value;
    }


    public String getSelectionType() {
        return selectionType;
    }


    public boolean isSelected() {
        return selected;
    }


}
