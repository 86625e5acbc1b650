/*
 * Queues words for download by id on a dedicated looper thread. The latest word per id is kept in
 * a concurrent map, and the id is sent as the message object to the worker's handler. Calls made
 * before the looper is ready only update the map. clearQueue removes pending messages but not map
 * entries.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadSynsets<T> extends HandlerThread {

    private static final String HandlerThreadSynsets_TAG = "HandlerThreadSynsets";
    private static final int MESSAGE_SYNSET = 3;

    private Handler mRequestHandler;
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();

    public HandlerThreadSynsets(Context context) {
        super(HandlerThreadSynsets_TAG);
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(message -> {

        });
    }

    public void queueDownloadSynsets(T id, String word_s) {
        if (word_s == null) {
            // A null word removes the stored entry for this id instead of queuing.
            mRequestMap.remove(id);
        } else {
            mRequestMap.put(id, word_s);
            if (mRequestHandler != null) {
                Message message = mRequestHandler.obtainMessage(MESSAGE_SYNSET, id);
                message.sendToTarget();
            }
        }
    }

    public void clearQueue() {
        if (mRequestHandler != null) {
            mRequestHandler.removeMessages(MESSAGE_SYNSET);
        }
    }
}
