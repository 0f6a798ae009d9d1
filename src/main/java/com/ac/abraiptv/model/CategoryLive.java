/*
 * Room row of table category_live, keyed by id and linked to its parent through parent_id, which
 * CategoryLiveDao filters on.
 */
package com.ac.abraiptv.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A live category under a parent category.
 */
@Entity(tableName = "category_live")
public class CategoryLive {

    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;
    private String icon;
    private String parent_id;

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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
