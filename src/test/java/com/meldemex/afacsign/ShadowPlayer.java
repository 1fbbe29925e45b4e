package com.meldemex.afacsign;

import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The host's video player for the tests and the launcher: Robolectric's, except that, as on a
 * device, nothing plays before a video is set or after it ends, and finish() ends the video and
 * tells the app's completion listener.
 */
@Implements(VideoView.class)
public class ShadowPlayer extends ShadowVideoView {

    @Implementation
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        super.stopPlayback();
    }

    @Implementation
    protected boolean isPlaying() {
        return getVideoPath() != null && super.isPlaying();
    }

    public void finish() {
        super.stopPlayback();
        getOnCompletionListener().onCompletion(null);
    }
}
