/*
 * Owns at most one MediaPlayer and tears it down on release, logging any failure instead of
 * throwing it.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import android.media.MediaPlayer;

import app.util4.CommonUtils;

public final class ClipPlayerHolder {
    public MediaPlayer mediaPlayer;

    public final void release() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            // Cleared first, so a repeated release call does nothing.
            this.mediaPlayer = null;
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Throwable t) {
                CommonUtils.logError(t);
            }
            // Runs in its own try so the player is still released even if stopping it threw.
            try {
                mediaPlayer.release();
            } catch (Throwable t2) {
                CommonUtils.logError(t2);
            }
        }
    }
}
