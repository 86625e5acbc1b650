/*
 * A HandlerThread that records pending answer requests by id and signals its worker for each one.
 * When the looper is ready, the worker is created to route messages through a CallbackDispatcher
 * built with this thread. ExamAnswerTask reads the same pending map to drop requests that a newer
 * tag has replaced.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.os.Handler;
import android.os.HandlerThread;

import app.dispatch11.CallbackDispatcher;
import app.dispatch4.TypedMessageHandler;
import com.belmevex.heyjapan.activity.exam.AnswerResultListener;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class ExamAnswerThread extends HandlerThread {
    public static final OkHttpClient helper = new OkHttpClient();
    public ConcurrentHashMap<Integer, String> pending;
    public AnswerResultListener examCallback;
    public String label;
    public TypedMessageHandler worker;
    public Handler handler;

    @Override
    public final void onLooperPrepared() {
        worker = new TypedMessageHandler(new CallbackDispatcher(this, 14), 5);
    }

    public ExamAnswerThread(String name) {
        super(name);
    }

    /**
     * A non-empty key is stored as type, "()" and key, so type 2 with key "abc" stores "2()abc",
     * and message 123 carrying the id is then sent. A null or empty key removes the id instead and
     * sends nothing.
     */
    public final void putPending(int id, String key, Integer type) {
        ConcurrentHashMap<Integer, String> map = pending;
        if (key != null && !key.isEmpty()) {
            key = type + "()" + key;
            map.put(id, key);

            Handler h = worker;
            if (h != null) {
                // If this runs before onLooperPrepared, worker is null, so the entry is stored but
                // no message is sent.
                h.obtainMessage(123, id).sendToTarget();
            }
        } else {
            map.remove(id);
        }
    }
}
