/*
 * Room row of table channel keyed by id. ChannelDao reads the channels of one category through
 * category_id, and an insert with an existing id replaces that row.
 */
package com.ac.abraiptv.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A live channel of a category; the list and the banner show nameChannel.
 */
@Entity(tableName = "channel")
public class Channel {

    @PrimaryKey
    @NonNull
    private String id = "";
    private String nameChannel;
    private String url;
    private String icon;
    private String category_id;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getNameChannel() {
        return nameChannel;
    }

    public void setNameChannel(String nameChannel) {
        this.nameChannel = nameChannel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
