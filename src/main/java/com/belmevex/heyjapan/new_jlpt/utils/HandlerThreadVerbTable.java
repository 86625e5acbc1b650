/*
 * Builds a verb conjugation table for a dictionary entry on a background thread and returns it
 * through a response handler. The entry is stored per generic id in a concurrent map, and only the
 * id is sent to the worker. The worker reads the current entry, computes the table with VerbTable,
 * and posts it back. On the response thread the entry is removed and the listener is called.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.belmevex.heyjapan.new_jlpt.model.explain.VerbObj;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject.Datum;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadVerbTable<T> extends HandlerThread {

    private static final String HandlerThreadVerbTable_TAG = "HandlerThreadVerbTable";
    private static final int MESSAGE_VERB = 111;

    private final Context context;
    private final Handler mResponseHandler;
    private HandlerThreadVerbTableListener<T> mHandlerListener;
    /**
     * Keys of type T identify requests across threads, so they need consistent equals and
     * hashCode.
     */
    private final ConcurrentMap<T, Datum> mRequestMap = new ConcurrentHashMap<>();
    private Handler mRequestHandler;

    public HandlerThreadVerbTable(Handler mResponseHandler, Context context) {
        super(HandlerThreadVerbTable_TAG);
        this.mResponseHandler = mResponseHandler;
        this.context = context;
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_VERB) {
                // The cast is unchecked because Message.obj is an Object. Within this class only
                // queueConvertVerbTable sends this message, and it passes a T.
                @SuppressWarnings("unchecked")
                T id = (T) message.obj;
                handleRequest(id);
            }
        });
    }

    public void queueConvertVerbTable(T id, Datum item) {
        if (item == null) {
            mRequestMap.remove(id);
        } else {
            mRequestMap.put(id, item);
            if (mRequestHandler != null) {
                Message message = mRequestHandler.obtainMessage(MESSAGE_VERB, id);
                message.sendToTarget();
            }
        }
    }

    public void clearQueue() {
        if (mRequestHandler != null) {
            mRequestHandler.removeMessages(MESSAGE_VERB);
        }
    }

    private void handleRequest(final T request_c) {
        if (request_c == null) {
            return;
        }

        final Datum item = mRequestMap.get(request_c);

        // An entry without a word is skipped, with no callback.
        if (item == null || item.getWord() == null) {
            return;
        }

        final List<VerbObj> conjugationTableOfVerb = VerbTable.getConjugationTableOfVerb(
                item.getWord(), item.getPhonetic(), item.getMeans(), context
        );

        mResponseHandler.post(() -> {
            // skip if the entry was replaced by a different word meanwhile
            Datum current = mRequestMap.get(request_c);
            // The comparison is by word only: a newer entry with the same word still receives this
            // table, and an entry already removed (null) also delivers.
            if (current != null && !item.getWord().equals(current.getWord())) return;
            mRequestMap.remove(request_c);
            mHandlerListener.onVerbTableConverted(request_c, conjugationTableOfVerb);
        });
    }

    public interface HandlerThreadVerbTableListener<T> {
        void onVerbTableConverted(T request_c, List<VerbObj> verbTable);
    }

    public void setHandlerThreadVerbTableListener(HandlerThreadVerbTableListener<T> listener) {
        mHandlerListener = listener;
    }
}
