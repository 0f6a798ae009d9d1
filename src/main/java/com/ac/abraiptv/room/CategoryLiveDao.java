/*
 * Room data access for category_live: rows of one parent, a bulk insert that replaces rows by id,
 * and a wipe of the whole table whatever the parent.
 */
package com.ac.abraiptv.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ac.abraiptv.model.CategoryLive;

import java.util.List;

@Dao
public interface CategoryLiveDao {

    @Query("SELECT * FROM category_live WHERE parent_id = :parentId")
    List<CategoryLive> getAll(String parentId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CategoryLive> items);

    @Query("DELETE FROM category_live")
    void deleteAll();
}
