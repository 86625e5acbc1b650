/*
 * Forwards MediaPlayer completion events to a VideoDetailActivity by calling its
 * onPlaybackCompleted method.
 */
package app.video.ui;

import android.media.MediaPlayer;

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Chooses a branch in onCompletion, but every value leads to the same call.
     */
    public final int mode;
    public final VideoDetailActivity activity;

    public VideoCompletionListener(VideoDetailActivity videoDetailActivity, int mode) {
        this.mode = mode;
        this.activity = videoDetailActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int mode = this.mode;
        VideoDetailActivity videoDetailActivity = this.activity;
        // Mode 0 and any other mode behave identically: both notify the activity that playback
        // completed and return, so the mode value never changes the outcome.
        switch (mode) {
            case 0: {
                int initialIndex = VideoDetailActivity.INITIAL_INDEX;
                videoDetailActivity.onPlaybackCompleted();
                return;
            }
            default: {
                int initialIndex = VideoDetailActivity.INITIAL_INDEX;
                videoDetailActivity.onPlaybackCompleted();
                return;
            }
        }
    }
}
