/*
 * Finds spoken audio for a piece of text and passes its location on, either as an mp3 file already
 * stored under the app's files directory or as a link looked up through a remote text-to-speech
 * service. speak and speakWithListener follow the same path under the static lock: on first use
 * they set cacheDir, then they either hand the cached file path to postResult or call
 * downloadAudio. downloadAudio answers from urlCache when it can and otherwise enqueues a Retrofit
 * request. postResult posts to callbackHandler, so initialize must have run before any cached text
 * is spoken. All state is static and shared by every caller.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.audio.PostedRunnable;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;
import app.log.CronetDownloader;
import app.callbacks3.ValueListener;
import app.lesson4.MultiRoleHolder;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class SpeakTextHelper {
    public static volatile SpeakTextHelper instance;
    /**
     * Audio links keyed by the exact text; a hit in downloadAudio skips the network request.
     */
    public static final HashMap<String, String> urlCache = new HashMap<>();
    public static String cacheDir;
    /**
     * Together with a null check on cacheDir, this limits the setting of cacheDir to the first
     * call that finds it unset.
     */
    public static boolean initialized = false;
    public static MediaPlayer mediaPlayer;
    public static Handler callbackHandler = null;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Serialises the cache check and the dispatch in speak and speakWithListener, so two callers
     * never set cacheDir at the same time.
     */
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Starts the background thread that postResult hands results to; a second call does nothing.
     */
    public static synchronized void initialize() {
        if (callbackHandler != null) return;
        HandlerThread thread = new HandlerThread("SpeakTextHelper");
        thread.start();
        callbackHandler = new Handler(thread.getLooper());
    }

    public static void speak(Context context, String text) {
        lock.lock();
        // cacheDir comes from whichever context arrives first, and later contexts do not change
        // it.
        if (!initialized || cacheDir == null) {
            initialized = true;
            cacheDir = context.getFilesDir() + "/ja_v2";
        }
        // The text itself is the file name, so "食べる" maps to <filesDir>/ja_v2/食べる.mp3.
        final String cacheFilePath = cacheDir + "/" + text + ".mp3";
        final File cacheFile = new File(cacheFilePath);

        // A zero-length file counts as absent, which leads to a fresh download.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            // A null callback means no listener is told when playback is done.
            postResult(cacheFilePath, null);
        } else {
            downloadAudio(text, new VersionCheckCallback(context, text));
        }
        lock.unlock();
    }

    public static void speakWithListener(Context context, String text, ActionCallback callback) {
        lock.lock();
        if (!initialized || cacheDir == null) {
            initialized = true;
            cacheDir = context.getFilesDir() + "/ja_v2";
        }
        final String cacheFilePath = cacheDir + "/" + text + ".mp3";
        final File cacheFile = new File(cacheFilePath);

        if (cacheFile.exists() && cacheFile.length() > 0) {
            postResult(cacheFilePath, callback);
        } else {
            downloadAudio(text, new MultiModeCallback(callback, context, text, 0));
        }
        lock.unlock();
    }

    /**
     * Speaks text for the older screens: onStart runs as the request is made, onFinish once the
     * playback ends (through speakWithListener). Either callback may be null.
     */
    public static void SpeakText(Context context, String text, VoidCallback onStart, VoidCallback onFinish) {
        if (onStart != null) onStart.execute();
        speakWithListener(context, text, () -> {
            if (onFinish != null) onFinish.execute();
        });
    }

    /**
     * Appends ".mp3" to fileName, so "a1" becomes cacheDir/a1.mp3. It relies on an earlier speak
     * call having set cacheDir.
     */
    public static void playCachedFile(Context context, String text, String fileName) {
        fileName += ".mp3";
        String cacheFilePath = cacheDir + "/" + fileName;
        CronetDownloader.getInstance().start(context, text, cacheFilePath);
    }

    public static void downloadAudio(String text, ValueListener callback) {
        // On a hit the callback runs at once on the caller's thread. When called from speak, that
        // thread still holds the lock.
        if (urlCache.containsKey(text)) {
            callback.onResult(urlCache.get(text));
            return;
        }

        // A new Retrofit service is built for every request that misses the cache.
        TtsService service = ServiceFactory.createRetrofit("https://audio.example/").create(TtsService.class);

        service.fetchAudioLink(text, 308, 100, 96, 3, 100)
                .enqueue(new MultiRoleHolder(15, callback, text));
    }

    public static void postResult(String path, ActionCallback callback) {
        callbackHandler.post(new PostedRunnable(14, callback, path));
    }

    public static void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                Log.e("SpeakTextHelper", "Error in releaseCurrentPlayer", e);
            }
            mediaPlayer = null;
        }
    }
}
