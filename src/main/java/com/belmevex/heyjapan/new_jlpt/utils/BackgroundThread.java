/*
 * A named HandlerThread that, once its looper is ready, creates a TypedMessageHandler worker that
 * routes messages through a MainActionCallback.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.HandlerThread;

import app.dispatch4.TypedMessageHandler;
import com.belmevex.heyjapan.activity.MainActionCallback;

import java.util.concurrent.ConcurrentHashMap;

public final class BackgroundThread extends HandlerThread {


    public ConcurrentHashMap pending;
    public TypedMessageHandler worker;
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onLooperPrepared() {
        // worker stays null until the looper is prepared after start(), so callers must not send
        // messages to it before then.
        worker = new TypedMessageHandler(new MainActionCallback(21), 5);
    }

    public BackgroundThread(String name) {
        super(name);
    }
}
