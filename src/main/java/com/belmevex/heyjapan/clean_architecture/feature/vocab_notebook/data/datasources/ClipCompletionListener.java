/*
 * When a clip finishes, releases the shared player only if the holder still points at this
 * MediaPlayer, then always runs onFinished.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import android.media.MediaPlayer;

public final class ClipCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ClipPlayerHolder player;
    public final MediaPlayer mediaPlayer;
    public final kotlin.jvm.functions.Function0 onFinished;

    public ClipCompletionListener(ClipPlayerHolder clipPlayerHolder, MediaPlayer mediaPlayer, kotlin.jvm.functions.Function0 function0) {
        this.player = clipPlayerHolder;
        this.mediaPlayer = mediaPlayer;
        this.onFinished = function0;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The identity check keeps a stale callback from releasing a newer player that has since
        // replaced this one in the holder.
        if (player.mediaPlayer == this.mediaPlayer) {
            player.release();
        }
        onFinished.invoke();
    }
}
