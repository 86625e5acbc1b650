package com.belmevex.heyjapan.utils.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import app.task3.TaskDispatcher;

/**
 * Holds the ExoPlayer of a DualVideoPlayerView. A seek made while playback is wanted is followed
 * by a delayed check (TaskDispatcher kind 25) that resumes the player if the seek left it stopped.
 */
public final class ExoPlayerHelper {
    public ExoPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExoPlayerHelper(Context context) {
        this.player = new ExoPlayer.Builder(context).build();
    }

    public void seekTo(long positionMs) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer == null) {
            return;
        }
        boolean resume = exoPlayer.getPlayWhenReady();
        exoPlayer.seekTo(positionMs);
        Log.d("ExoPlayerHelper", "Seeked to " + positionMs + "ms, resume: " + resume);
        if (resume) {
            this.handler.postDelayed(new TaskDispatcher(this, 25), 100L);
        }
    }

    public void release() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }
}
