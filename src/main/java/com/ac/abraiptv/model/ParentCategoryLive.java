/*
 * Room row of table parent_category_live, keyed by id, with no link to a higher level;
 * CategoryLive.parent_id points at its id.
 */
package com.ac.abraiptv.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A top-level live category, handed from one screen to the next as an extra.
 */
@Entity(tableName = "parent_category_live")
public class ParentCategoryLive implements Serializable {

    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;
    private String icon;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
