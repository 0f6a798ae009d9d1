/*
 * Forwards each call to ParentCategoryLiveDao on the shared database, synchronously on the calling
 * thread. insertAll alone replaces rows by id but keeps any parent missing from the new list;
 * deleteAll removes those.
 */
package com.ac.abraiptv.room;

import android.content.Context;

import com.ac.abraiptv.model.ParentCategoryLive;

import java.util.List;

/**
 * Parent categories stored by the startup sync.
 */
public class ParentCategoryLiveRepository {

    private final ParentCategoryLiveDao dao;

    public ParentCategoryLiveRepository(Context context) {
        dao = AppDatabase.getInstance(context).parentCategoryLiveDao();
    }

    public List<ParentCategoryLive> getAll() {
        return dao.getAll();
    }

    public void insertAll(List<ParentCategoryLive> items) {
        dao.insertAll(items);
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
