package app.practice2;

import android.media.MediaPlayer;

import app.coroutines3.Continuation2;

public final class PlaybackContinuation extends Continuation2 {

    public final AudioPlayerHolder mediaSource;
    public MediaPlayer player;
    public Object result;
    public int stateFlags;

    public PlaybackContinuation(AudioPlayerHolder audioplayerholder, Continuation2 continuation) {
        super(continuation);
        this.mediaSource = audioplayerholder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value and the top bit of stateFlags are set before prepare is re-entered
        // with this continuation.
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.mediaSource.prepare(null, (Continuation2)this);
    }
}
