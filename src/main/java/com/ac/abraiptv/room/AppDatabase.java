package com.ac.abraiptv.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.Channel;
import com.ac.abraiptv.model.ParentCategoryLive;

/**
 * The local copy of the live catalogue. Screens read it at once on the main thread.
 */
@Database(entities = {ParentCategoryLive.class, CategoryLive.class, Channel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;
    private static Context instanceContext;

    public abstract ParentCategoryLiveDao parentCategoryLiveDao();

    public abstract CategoryLiveDao categoryLiveDao();

    public abstract ChannelDao channelDao();

    // synchronized so two threads cannot build two databases at once.
    public static synchronized AppDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // One database per application (a test host starts a new application for each test).
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, AppDatabase.class, "abraiptv.db")
                    .allowMainThreadQueries()
                    .build();
            instanceContext = app;
        }
        return instance;
    }
}
