/*
 * When a MediaPlayer finishes preparing, runs an optional ActionCallback and then starts the
 * shared static audioPlayer; both modes do the same thing.
 */
package com.belmevex.heyjapan.utils.helper;

import android.media.MediaPlayer;

import app.callbacks3.ActionCallback;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ActionCallback dispatchHint;
    public final int dispatchWithObject;

    public MediaPreparedListener(int i, ActionCallback actionCallback) {
        this.dispatchWithObject = i;
        this.dispatchHint = actionCallback;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ActionCallback actionCallback = this.dispatchHint;
        // Playback starts on the static field, not on the mediaPlayer argument, so the prepared
        // audio only plays if that field refers to the same player; the callback always runs
        // before playback starts.
        switch (this.dispatchWithObject) {
            case 0:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                HeyJapanHelper.audioPlayer.start();
                return;
            default:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                HeyJapanHelper.audioPlayer.start();
                return;
        }
    }
}
