/*
 * Translates words from English into one language on its own thread, checking a local cache first
 * and calling a translate helper only when online. Each result goes to a listener on the response
 * handler's thread. A concurrent map holds the latest word for each list position, and a result is
 * dropped if that position now holds a different word. The thread must be started and its looper
 * prepared before queued words can be dispatched.
 */
package com.belmevex.heyjapan.utils.handle_thread;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.heyjapan.database.other.CacheTheoryDB;
import com.belmevex.heyjapan.new_jlpt.utils.GetGoogleTranslateHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadGoogleTranslate extends HandlerThread {

    private static final String HandlerThreadSVG_TAG = "HandlerThreadGoogleTranslate";
    private static final int MESSAGE_GET_TRANSLATE = 555;

    private Handler mRequestHandler;
    private final Handler mResponseHandler;

    /**
     * Holds the latest requested word per position, and is shared by the caller's thread, the
     * worker thread and the response thread.
     */
    private final ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private HandlerTranslateListener mHandlerListener;
    private final String language;
    private CacheTheoryDB cacheTheoryDB;
    /**
     * The network state is read only once, in the constructor, so a connection gained or lost
     * later is not noticed.
     */
    private final boolean isInternet;

    public HandlerThreadGoogleTranslate(Handler responseHandler, String language, Context context) {
        super(HandlerThreadSVG_TAG);
        mResponseHandler = responseHandler;
        this.language = language;
        if (cacheTheoryDB == null) cacheTheoryDB = new CacheTheoryDB(context);
        isInternet = NetworkHelper.isNetWork(context);
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_GET_TRANSLATE) handleRequest((Integer) message.obj);
        });
    }

    public void queueGetWord(Integer position, String word) {
        // A null word cancels the pending request for that position instead of queuing one.
        if (word == null)
            mRequestMap.remove(position);
        else {
            mRequestMap.put(position, word);
            // Before the looper is ready, the word is stored but no message is sent, so it is
            // never handled unless the position is queued again.
            if (mRequestHandler != null)
                mRequestHandler.obtainMessage(MESSAGE_GET_TRANSLATE, position).sendToTarget();
        }
    }

    private void handleRequest(final Integer position) {
        if (position == null) return;
        String word = mRequestMap.get(position);
        if (word == null) return;
        String translate;
        if (cacheTheoryDB.isExistsData(word.replaceAll("\"", ""), language))
            translate = cacheTheoryDB.getTranslate(word.replaceAll("\"", ""), language);
        else {
            if (isInternet) {
                translate = GetGoogleTranslateHelper.getTranslateWord("en", language, word);
                // The string "null" marks a failed lookup. It is not cached, and it is also the
                // result delivered when offline. Quotes are stripped only for the cache key, not
                // for the word sent to the translator.
                if (!translate.equals("null"))
                    cacheTheoryDB.insertIntoTheDatabase(language, word.replaceAll("\"", ""), translate);
            } else translate = "null";
        }

        String finalTranslate = translate;
        mResponseHandler.post(() -> {
            if (mRequestMap.get(position) != null && !mRequestMap.get(position).equals(word))
                return;

            mRequestMap.remove(position);
            mHandlerListener.onSuccess(position, finalTranslate);
        });
    }

    public void clearQueue() {
        if (mRequestHandler != null) mRequestHandler.removeMessages(MESSAGE_GET_TRANSLATE);
    }

    public void setHandlerGetNumTransListener(HandlerTranslateListener mHandlerListener) {
        this.mHandlerListener = mHandlerListener;
    }

    public interface HandlerTranslateListener {
        void onSuccess(int pos, String translate);
    }

}
