/*
 * A HandlerThread that caches results by key, each prefixed with its type, and notifies its worker
 * with message 54 carrying the key. The worker is created when the looper is ready and routes
 * messages through a CallbackDispatcher built with this thread.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.HandlerThread;

import app.dispatch11.CallbackDispatcher;
import app.dispatch4.TypedMessageHandler;
import com.belmevex.heyjapan.activity.exam.AnswerResultListener;
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class ExamThread extends HandlerThread {
    public static final OkHttpClient helper = new OkHttpClient();
    public ConcurrentHashMap<Integer, String> pending;
    public AnswerResultListener callback;
    public JLPTTestActivity activity;
    public Handler handler;
    public TypedMessageHandler worker;

    @Override
    public final void onLooperPrepared() {
        worker = new TypedMessageHandler(new CallbackDispatcher(this, 17), 5);
    }

    public ExamThread(String name) {
        super(name);
    }

    /**
     * A null type removes the key and sends nothing. Otherwise the stored value is type, "()" and
     * result, so type "r" with result "x" stores "r()x", and a null result stores "r()null".
     */
    public final void putResult(String type, Integer key, String result) {
        ConcurrentHashMap<Integer, String> cache = pending;

        if (type == null) {
            cache.remove(key);
            return;
        }

        result = type + "()" + result;
        cache.put(key, result);

        // worker is null until onLooperPrepared has run; in that case the value is cached but no
        // message is sent.
        Handler h = worker;

        if (h != null) {
            h.obtainMessage(54, key).sendToTarget();
        }
    }
}
