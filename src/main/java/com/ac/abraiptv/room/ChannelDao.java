/*
 * Room queries on channel: the channels of one category, an insert that replaces rows with the
 * same id, and a delete of all rows.
 */
package com.ac.abraiptv.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ac.abraiptv.model.Channel;

import java.util.List;

@Dao
public interface ChannelDao {

    @Query("SELECT * FROM channel WHERE category_id = :categoryId")
    List<Channel> getAll(String categoryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Channel> items);

    @Query("DELETE FROM channel")
    void deleteAll();
}
