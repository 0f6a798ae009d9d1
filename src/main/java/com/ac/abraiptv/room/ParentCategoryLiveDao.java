/*
 * Room queries on parent_category_live: all rows in no set order, an insert that replaces on an
 * equal id, and a full delete.
 */
package com.ac.abraiptv.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ac.abraiptv.model.ParentCategoryLive;

import java.util.List;

@Dao
public interface ParentCategoryLiveDao {

    @Query("SELECT * FROM parent_category_live")
    List<ParentCategoryLive> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ParentCategoryLive> items);

    @Query("DELETE FROM parent_category_live")
    void deleteAll();
}
