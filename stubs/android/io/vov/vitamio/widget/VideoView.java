/*
 * Stand-in for Vitamio's VideoView (io.vov.vitamio), a native media player that no registry here
 * serves. It decodes nothing: it keeps the path it was given and whether it is playing.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    private Uri uri;
    private boolean playing;

    public VideoView(Context context) {
        super(context);
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        playing = false;
    }

    /**
     * Plays the path set last; without one nothing plays.
     */
    public void start() {
        // Plays at once, unlike Vitamio, which plays only once the stream is prepared.
        playing = uri != null;
    }

    public void stopPlayback() {
        uri = null;
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
