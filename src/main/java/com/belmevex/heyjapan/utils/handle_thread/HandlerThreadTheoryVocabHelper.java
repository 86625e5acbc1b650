/*
 * Reads a word's detail from a local theory database on its own thread and posts the first entry
 * to a listener on the response handler's thread. Callers queue a word under an index, and a
 * concurrent map keeps the latest word for each index. A result is dropped if the index now holds
 * a different word. The thread must be started so its looper creates the request handler before
 * words can be dispatched.
 */
package com.belmevex.heyjapan.utils.handle_thread;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.heyjapan.database.other.TheoryDB;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadTheoryVocabHelper extends HandlerThread {
    private static final String TAG = "HandlerThreadTheoryVocab";
    private static final int MESSAGE_THEORY_VOCAB = 110;

    private Handler mRequestHandler;
    private final Handler mResponseHandler;

    private final ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private HandlerTheoryVocabListener mHanderListener;
    private final TheoryDB theoryDB;

    public HandlerThreadTheoryVocabHelper(Activity activity, Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
        theoryDB = new TheoryDB(activity);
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
            if (mRequestHandler != null)
                mRequestHandler.obtainMessage(MESSAGE_THEORY_VOCAB, index).sendToTarget();
        }
    }

    private void handleRequest(final Integer index) {
        if (index == null) return;
        String vocab = mRequestMap.get(index);
        if (vocab == null || vocab.isEmpty()) return;
        WordJSONObject result = theoryDB.getVocabDetail(vocab);
        // Only the first datum is reported. A missing or empty result sends nothing and leaves the
        // map entry in place.
        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
            WordJSONObject.Datum datum = result.getData().get(0);
            mResponseHandler.post(() -> {
                if (mRequestMap.get(index) != null
                        && !mRequestMap.get(index).equals(vocab))
                    return;

                mRequestMap.remove(index);
                mHanderListener.onSuccess(vocab, datum);
            });
        }
    }

    public void clearQueue() {
        // Besides dropping queued messages, this also closes the database. If the looper was never
        // prepared, it does nothing at all.
        if (mRequestHandler == null) return;
        if (theoryDB != null) {
            theoryDB.closeDatabase();
        }
        mRequestHandler.removeMessages(MESSAGE_THEORY_VOCAB);
    }

    public void setHandlerCheckSeenListener(HandlerTheoryVocabListener mHanderListener) {
        this.mHanderListener = mHanderListener;
    }

    public interface HandlerTheoryVocabListener {
        void onSuccess(String keyword, WordJSONObject.Datum datum);
    }
}
