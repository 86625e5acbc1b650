/*
 * A HandlerThread that exposes a pending map, a GrammarExplainFragment callback and a Handler as
 * public fields. When its looper is ready, it creates a TypedMessageHandler worker that routes
 * messages through a CallbackDispatcher built with this thread.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.HandlerThread;

import app.dispatch11.CallbackDispatcher;
import app.dispatch4.TypedMessageHandler;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.grammar.GrammarExplainFragment;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class GrammarThread extends HandlerThread {
    public static final OkHttpClient helper = new OkHttpClient();
    public ConcurrentHashMap<Integer, String> pending;
    public GrammarExplainFragment callback;
    public Handler handler;
    public TypedMessageHandler worker;

    @Override
    public final void onLooperPrepared() {
        // worker is null until this runs after start(), so messages can only be sent to it after
        // that point.
        worker = new TypedMessageHandler(new CallbackDispatcher(this, 15), 5);
    }

    public GrammarThread(String name) {
        super(name);
    }
}
