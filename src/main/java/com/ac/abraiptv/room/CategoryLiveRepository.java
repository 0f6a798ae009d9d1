/*
 * Thin pass-through to CategoryLiveDao on the shared database. Because that database allows
 * main-thread queries, every call runs synchronously on the caller's thread.
 */
package com.ac.abraiptv.room;

import android.content.Context;

import com.ac.abraiptv.model.CategoryLive;

import java.util.List;

/**
 * Live categories stored by the startup sync, read by their parent's id.
 */
public class CategoryLiveRepository {

    private final CategoryLiveDao dao;

    public CategoryLiveRepository(Context context) {
        dao = AppDatabase.getInstance(context).categoryLiveDao();
    }

    public List<CategoryLive> getAll(String parentId) {
        return dao.getAll(parentId);
    }

    public void insertAll(List<CategoryLive> items) {
        dao.insertAll(items);
    }

    /**
     * Clears the categories of every parent, not just one.
     */
    public void deleteAll() {
        dao.deleteAll();
    }
}
