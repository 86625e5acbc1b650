/*
 * Loads tracks from the event_black_friday asset folder into MediaPlayer objects. createPlayer
 * builds one looping, prepared player per asset path and throws on failure; playBgm wraps it for
 * the main track and reports success as a boolean. Both player fields are volatile, so an
 * assignment is visible across threads.
 */
package app.animation2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;

import app.fetch.ThunkDispatcher;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

public final class BlackFridayAudioPlayer {
    public final Context context;
    public volatile MediaPlayer introPlayer;
    public final Lazy audioManagerLazy = LazyKt.lazy(new ThunkDispatcher(this, 15));
    public volatile MediaPlayer bgmPlayer;

    public BlackFridayAudioPlayer(Context context) {
        this.context = context;
    }

    // Builds a looping, prepared player for the given asset; the player is released if setup fails.
    public final MediaPlayer createPlayer(String str) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(14).setContentType(2).build());
            AssetFileDescriptor openFd = this.context.getAssets().openFd(str);
            try {
                // An asset is a window into the package file, so its start offset and length are
                // passed with the descriptor.
                mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    // The descriptor is closed, with any close error added as suppressed, before
                    // the setup error is rethrown.
                    CloseableKt.closeFinally(openFd, th);
                    throw th2;
                }
            }
            openFd.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (Exception e) {
            try {
                // Release errors are dropped so the setup exception is the one rethrown.
                mediaPlayer.release();
            } catch (Throwable th3) {
                ResultKt.createFailure(th3);
            }
            throw e;
        }
    }

    public final boolean playBgm() {
        Object obj;
        try {
            this.bgmPlayer = createPlayer("event_black_friday/audio_event_black_friday_bgm.ogg");
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            // Any Throwable yields false and leaves bgmPlayer unchanged.
            obj = ResultKt.createFailure(th);
        }
        return !(obj instanceof Result.Failure);
    }
}
