package com.ac.abraiptv.activity;

import android.app.Application;

import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.activity.live.PlayerLiveActivity;
import com.ac.abraiptv.activity.live.PlayerLiveExoActivity;

/**
 * The three fields hold references to the live-channel activities so other screens can reach them
 * through the application object. Each stays null until something assigns it.
 */
public class ApplicationMaster extends Application {

    public ListChannelActivity listChannelActivity;
    public PlayerLiveActivity playerLiveActivity;
    public PlayerLiveExoActivity playerLiveExoActivity;
}
