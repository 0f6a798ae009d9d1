package com.ac.abraiptv.room;

import android.content.Context;

import com.ac.abraiptv.model.Channel;

import java.util.List;

/**
 * Live channels cached by the home screen, read by their category's id.
 */
public class ChannelRepository {

    private final ChannelDao dao;

    public ChannelRepository(Context context) {
        dao = AppDatabase.getInstance(context).channelDao();
    }

    public List<Channel> getAll(String categoryId) {
        return dao.getAll(categoryId);
    }

    /**
     * Runs on the calling thread. Rows missing from the list stay cached unless deleteAll runs
     * first.
     */
    public void insertAll(List<Channel> items) {
        dao.insertAll(items);
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
