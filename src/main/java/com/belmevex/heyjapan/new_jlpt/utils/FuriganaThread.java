/*
 * A HandlerThread whose constructor chooses one of two setups, and mode records which one ran.
 * Built from a Handler, it gets a fixed name, a new cache and a FuriganaMessageHandler as
 * furiganaWorker. Built from a name, it gets a TypedMessageHandler worker that routes messages
 * through a CallbackDispatcher. onLooperPrepared switches on mode to build the matching worker.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.HandlerThread;

import app.dispatch11.CallbackDispatcher;
import app.dispatch4.FuriganaMessageHandler;
import app.dispatch4.TypedMessageHandler;

import java.util.concurrent.ConcurrentHashMap;

public final class FuriganaThread extends HandlerThread {
    // 0 for the furigana thread, 1 for a thread built from a name
    public final int mode;
    public ConcurrentHashMap cache;
    public Object furiganaWorker;
    public Object worker;
    public Handler handler;

    /**
     * Built this way, cache and handler keep their default null values.
     */
    public FuriganaThread(String name) {
        super(name);
        this.mode = 1;
    }

    public FuriganaThread(Handler handler) {
        super("HandlerThreadFurigana");
        this.mode = 0;
        this.cache = new ConcurrentHashMap<>();
        this.handler = handler;
    }

    @Override
    public final void onLooperPrepared() {
        switch (mode) {
            case 0:
                furiganaWorker = new FuriganaMessageHandler(this);
                return;
            default:
                worker = new TypedMessageHandler(new CallbackDispatcher(this, 16), 5);
                return;
        }
    }
}
