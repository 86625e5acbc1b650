/*
 * Completion callback that tears down the static effect player held in HeyJapanHelper.
 */
package com.belmevex.heyjapan.utils.helper;

import android.media.MediaPlayer;

// Releases the shared effect player once playback completes
public final class MediaPlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The null check makes a repeated completion a no-op, and clearing the field makes later
        // reads see no player rather than a released one.
        if (HeyJapanHelper.effectPlayer != null) {
            HeyJapanHelper.effectPlayer.reset();
            HeyJapanHelper.effectPlayer.release();
            HeyJapanHelper.effectPlayer = null;
        }
    }
}
