/*
 * Plays an audio file after silencing any speech output. The speech player behind lazyPlayer is
 * built only on first use, and releasePlayer stops it only if it already exists, so playing a file
 * never creates one. playFile then stops the holder's own player and starts the file
 * asynchronously, so no two sounds overlap.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.callback2.MultiTaskHolder;
import app.coroutine.ContextProviderAction;
import app.tts.SpeechPlayer;
import java.io.File;

public final class AudioPlaybackController {
    public final MultiTaskHolder player;
    public final kotlin.Lazy lazyPlayer;

    public AudioPlaybackController(MultiTaskHolder player, ContextProviderAction contextProvider) {
        this.player = player;
        // The provider runs at most once, on the first getValue; until then isInitialized stays
        // false.
        this.lazyPlayer = kotlin.LazyKt.lazy(contextProvider);
    }

    public final Object playFile(String filePath, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Speech is stopped first, then the holder's player, before the new file starts.
        this.releasePlayer();
        this.player.stopPlayer();
        Object result = MultiTaskHolder.playFileAsync(this.player, new File(""), filePath, 1.0f, 1.0f, null, continuation);
        // Returns the suspension marker if the call suspended; otherwise any result of
        // playFileAsync is dropped and Unit is returned.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }

    public final void releasePlayer() {
        // Only stop the speech player if it has already been created.
        if (this.lazyPlayer.isInitialized()) {
            ((SpeechPlayer) this.lazyPlayer.getValue()).stopSpeaking();
        }
    }
}
