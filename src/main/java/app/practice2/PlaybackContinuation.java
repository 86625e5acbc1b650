/*
 * Holds the saved state of a suspended AudioPlayerHolder.prepare call, with a slot for a
 * MediaPlayer. On resume, invokeSuspend records the value, sets the top bit of stateFlags and
 * re-enters prepare with itself as the continuation.
 */
package app.practice2;

import android.media.MediaPlayer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PlaybackContinuation extends ContinuationImpl {

    public final AudioPlayerHolder mediaSource;
    public MediaPlayer player;
    public Object result;
    public int stateFlags;

    public PlaybackContinuation(AudioPlayerHolder audioplayerholder, Continuation continuation) {
        super(continuation);
        this.mediaSource = audioplayerholder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.mediaSource.prepare(null, (Continuation)this);
    }
}
