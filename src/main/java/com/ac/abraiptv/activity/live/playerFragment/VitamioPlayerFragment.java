/*
 * Plays a URL in a Vitamio VideoView that the fragment builds as its whole layout; play and
 * releasePlayer both use videoView, so onCreateView must have run first.
 */
package com.ac.abraiptv.activity.live.playerFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.vov.vitamio.widget.VideoView;

/**
 * Live player of phones and tablets, on Vitamio's VideoView.
 */
public class VitamioPlayerFragment extends Fragment {

    public VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new VideoView(requireContext());
        return videoView;
    }

    public void play(String url) {
        // A new path replaces the current stream before start is called.
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void releasePlayer() {
        videoView.stopPlayback();
    }
}
