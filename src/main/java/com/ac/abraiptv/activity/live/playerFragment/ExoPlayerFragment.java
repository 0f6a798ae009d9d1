/*
 * Wraps a StyledPlayerView with no on-screen controls around one ExoPlayer. Both play and
 * releasePlayer touch playerView, so onCreateView must have run first. A play after releasePlayer
 * builds a new player, because releasePlayer sets the field back to null.
 */
package com.ac.abraiptv.activity.live.playerFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Live player of TV boxes, on ExoPlayer. The player is made on the first play and released when
 * the screen goes away.
 */
public class ExoPlayerFragment extends Fragment {

    public ExoPlayer player;
    StyledPlayerView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new StyledPlayerView(requireContext());
        playerView.setUseController(false);
        return playerView;
    }

    public void play(String url) {
        if (player == null) {
            player = new ExoPlayer.Builder(requireContext()).build();
            playerView.setPlayer(player);
        }
        // Setting a new item replaces whatever was playing, so switching channels reuses the same
        // player.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    public void releasePlayer() {
        if (player != null) {
            // The view is detached before release so it never holds a released player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
