/*
 * Handles a playback error by logging the what and extra codes, releasing the holder's player only
 * if it is still this MediaPlayer, and then running onFinished.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import android.media.MediaPlayer;

import audio.LogUtil;

public final class ClipErrorListener implements MediaPlayer.OnErrorListener {
    public final ClipPlayerHolder player;
    public final MediaPlayer mediaPlayer;
    public final kotlin.jvm.functions.Function0 onFinished;

    public ClipErrorListener(ClipPlayerHolder clipPlayerHolder, MediaPlayer mediaPlayer, kotlin.jvm.functions.Function0 function0) {
        this.player = clipPlayerHolder;
        this.mediaPlayer = mediaPlayer;
        this.onFinished = function0;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        LogUtil.log(6,
                "BelmeRiaGame clip error what=" + i + " extra=" + i2,
                null);
        if (player.mediaPlayer == this.mediaPlayer) {
            player.release();
        }
        onFinished.invoke();
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener as well.
        return true;
    }
}
