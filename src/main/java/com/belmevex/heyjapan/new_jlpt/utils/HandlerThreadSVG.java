/*
 * Loads SVG data for a path on a background thread and delivers it through a response handler.
 * queueGetSVG stores the path under an id in a concurrent map and sends only the id, so the worker
 * reads whichever path is current when the message runs. The result is posted back, where the
 * entry is removed before the listener is called.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadSVG extends HandlerThread {

    private static final String HandlerThreadSVG_TAG = "HandlerThreadSVG";
    private static final int MESSAGE_GET_SVG = 444;

    private Handler mResponseHandler;
    private HandlerSVGListener mHandlerListener;
    private ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mRequestHandler;

    public HandlerThreadSVG(Handler responseHandler) {
        super(HandlerThreadSVG_TAG);
        mResponseHandler = responseHandler;
    }

    @Override
    protected void onLooperPrepared() {
        // Created on the worker thread, so messages are handled there. Calls to queueGetSVG made
        // before this runs only store the path.
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_GET_SVG) {
                Integer id = (Integer) message.obj;
                handleRequest(id);
            }
        });
    }

    public void queueGetSVG(Integer id, String path) {
        if (path == null) {
            // A null path cancels: a message already sent for this id later finds no entry and
            // returns.
            mRequestMap.remove(id);
        } else {
            mRequestMap.put(id, path);
            if (mRequestHandler != null) {
                Message message = mRequestHandler.obtainMessage(MESSAGE_GET_SVG, id);
                message.sendToTarget();
            }
        }
    }

    private void handleRequest(final Integer request_c) {
        if (request_c == null) {
            return;
        }

        final String path = mRequestMap.get(request_c);

        if (path == null) {
            return;
        }

        // GetSVGPathHelper runs on the worker thread, and its result is captured for the posted
        // callback.
        final String svg = GetSVGPathHelper.getSVG(path);

        mResponseHandler.post(() -> {
            // skip if the entry was replaced by a newer request meanwhile
            if (mRequestMap.get(request_c) == null || mRequestMap.get(request_c).equals(path)) {
                mRequestMap.remove(request_c);
                mHandlerListener.onSuccess(request_c, svg);
            }
        });
    }

    public void clearQueue() {
        if (mRequestHandler != null) {
            // Drops pending messages only; stored paths remain in the map.
            mRequestHandler.removeMessages(MESSAGE_GET_SVG);
        }
    }

    public interface HandlerSVGListener {
        void onSuccess(int request_c, String svg);
    }

    public void setHandlerGetNumTransListener(HandlerSVGListener listener) {
        mHandlerListener = listener;
    }
}
