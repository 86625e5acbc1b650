/*
 * A HandlerThread named "HandlerThreadVerbTable" that holds a context, a handler, a verb cache and
 * an ExplainFragment callback. When its looper is ready, it creates a TypedMessageHandler worker
 * that routes messages through a CallbackDispatcher built with this thread.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.dispatch11.CallbackDispatcher;
import app.dispatch4.TypedMessageHandler;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.ExplainFragment;

import java.util.concurrent.ConcurrentHashMap;

public final class VerbTableThread extends HandlerThread {

    // region FIELDS
    public final Context context;
    public final Handler handler;

    /**
     * Created together with the object, so the cache can be used before start() is called.
     */
    public final ConcurrentHashMap verbCache = new ConcurrentHashMap<>();
    public ExplainFragment callback;
    public TypedMessageHandler worker;

    // endregion

    // region FUNCTIONS
    public VerbTableThread(Context context, Handler handler) {
        super("HandlerThreadVerbTable");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onLooperPrepared() {
        worker = new TypedMessageHandler(new CallbackDispatcher(this, 18), 5);
    }

    // endregion
}
