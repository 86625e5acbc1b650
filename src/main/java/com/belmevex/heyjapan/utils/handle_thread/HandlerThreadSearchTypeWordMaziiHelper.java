/*
 * Looks up words in an online dictionary on its own thread and reports each non-empty result to a
 * listener on the response handler's thread. Callers queue a word under an index, and a concurrent
 * map keeps the latest word for each index. The worker reads that word when its message arrives,
 * and a result is dropped if the index now holds a different word. The request handler only exists
 * once the thread's looper is prepared, so the thread must be started first.
 */
package com.belmevex.heyjapan.utils.handle_thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadSearchTypeWordMaziiHelper extends HandlerThread {
    private static final String TAG = "HandlerThreadSearchTypeWordMaziiHelper";
    private static final int MESSAGE_THEORY_VOCAB = 110;

    private Handler mRequestHandler;
    private final Handler mResponseHandler;

    private final ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private HandlerTheoryVocabListener mHanderListener;
    private final WebDataRepository maziiAPI;
    private final String language;

    public HandlerThreadSearchTypeWordMaziiHelper(Handler responseHandler, String language) {
        super(TAG);
        mResponseHandler = responseHandler;
        maziiAPI = new WebDataRepository(2);
        this.language = language;
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_THEORY_VOCAB) handleRequest((Integer) message.obj);
        });
    }

    public void queueTheoryVocab(int index, String vocab) {
        // A null or empty word cancels the pending request for that index.
        if (vocab == null || vocab.isEmpty())
            mRequestMap.remove(index);
        else {
            mRequestMap.put(index, vocab);
            // Words queued before the looper is ready are stored but never dispatched unless they
            // are queued again.
            if (mRequestHandler != null)
                mRequestHandler.obtainMessage(MESSAGE_THEORY_VOCAB, index).sendToTarget();
        }
    }

    private void handleRequest(final Integer index) {
        if (index == null) return;
        String vocab = mRequestMap.get(index);
        if (vocab == null || vocab.isEmpty()) return;
        // Results are routed through mResponseHandler, so the map check and listener call run on
        // its thread, whatever thread invokes this callback.
        // The dictionary search of WebDataRepository (its type is always "word").
        maziiAPI.searchWord(GlobalHelper.getLanguageMaziiV2(language, 0), vocab, String.valueOf(1), String.valueOf(1), (keyword, json) -> {
            // A JSON syntax error leaves the result null. A null, dataless or empty result is
            // dropped silently: the listener is never called for that word and its map entry stays
            // in place.
            ObjectMaziiSearchTypeWord result = null;
            try {
                result = new Gson().fromJson(json, ObjectMaziiSearchTypeWord.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                ObjectMaziiSearchTypeWord finalResult = result;
                mResponseHandler.post(() -> {
                    // The check compares the stored word with the keyword returned by the
                    // callback, not with the queued word. If the entry is null because it was
                    // already removed, the listener still runs.
                    if (mRequestMap.get(index) != null
                            && !mRequestMap.get(index).equals(keyword))
                        return;

                    mRequestMap.remove(index);
                    mHanderListener.onSuccess(keyword, finalResult);
                });
            }
        });
    }

    public void clearQueue() {
        if (mRequestHandler != null) mRequestHandler.removeMessages(MESSAGE_THEORY_VOCAB);
    }

    public void setHandlerCheckSeenListener(HandlerTheoryVocabListener mHanderListener) {
        this.mHanderListener = mHanderListener;
    }

    public interface HandlerTheoryVocabListener {
        void onSuccess(String keyword, ObjectMaziiSearchTypeWord objectMaziiSearchTypeWord);
    }
}
