package com.ac.abraiptv.activity;

import android.app.Application;

import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.activity.live.PlayerLiveActivity;
import com.ac.abraiptv.activity.live.PlayerLiveExoActivity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The three fields hold references to the live-channel activities so other screens can reach them
 * through the application object. Each stays null until something assigns it.
 */
public class ApplicationMaster extends Application {

    public ListChannelActivity listChannelActivity;
    public PlayerLiveActivity playerLiveActivity;
    public PlayerLiveExoActivity playerLiveExoActivity;

    private RequestQueue requestQueue;

    /**
     * One request queue for the whole app, so its worker threads are started once and not again
     * for every request.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
