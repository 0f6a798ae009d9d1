package com.ac.abraiptv.activity.live;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only a field type of ApplicationMaster here; nothing starts it.
 */
public class PlayerLiveExoActivity extends AppCompatActivity {
}
