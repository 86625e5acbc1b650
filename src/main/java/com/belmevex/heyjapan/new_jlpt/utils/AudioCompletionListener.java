/*
 * Handles the end of MediaPlayer playback in one of two ways chosen by mode. Mode 0 posts the
 * callback, wrapped in a DelayedAction, to SpeakTextHelper's main handler and then releases the
 * shared player. Any other mode runs the callback at once on the calling thread, if it is not
 * null.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.media.MediaPlayer;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.activity.DelayedAction;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ActionCallback callback;

    public final int mode;

    public AudioCompletionListener(int mode, ActionCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (mode) {
            case 0:
                SpeakTextHelper.mainHandler.post(new DelayedAction(4, callback));
                SpeakTextHelper.releasePlayer();
                return;
            case 1:
                if (callback != null) callback.execute();
                return;
            default:
                if (callback != null) callback.execute();
                return;
        }
    }
}
