/*
 * A Runnable that delivers one answer result to the listener of an ExamAnswerThread. It first
 * checks the thread's pending map and does nothing if a different tag now sits under its key.
 * Otherwise it clears the key and passes the key, the type and a value. The value is the grammar
 * object serialised to JSON by Gson, or an empty string when sendResult is false.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import com.belmevex.heyjapan.activity.exam.AnswerResultListener;
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject;

import java.util.concurrent.ConcurrentHashMap;

public final class ExamAnswerTask implements Runnable {
    public final ExamAnswerThread thread;

    public final Integer key;

    public final String tag;

    public final int type;

    public final boolean sendResult;

    public final GrammarJSONObject grammar;

    public ExamAnswerTask(ExamAnswerThread thread, Integer key, String tag, int type, boolean sendResult, GrammarJSONObject grammar) {
        this.thread = thread;
        this.key = key;
        this.tag = tag;
        this.type = type;
        this.sendResult = sendResult;
        this.grammar = grammar;
    }

    @Override
    public final void run() {
        ExamAnswerThread t = thread;

        ConcurrentHashMap<Integer, String> cache = t.pending;

        // A newer request for the same key replaced this one
        if (cache.get(key) != null && !cache.get(key).equals(tag)) return;

        // Removing the entry before the callback runs lets a later request for the same key
        // register afresh.
        cache.remove(key);

        AnswerResultListener callback = t.examCallback;

        int _type = type;

        String value = sendResult ? new com.google.gson.Gson().toJson(grammar) : "";

        callback.onAnswerTyped(key, _type, value);
    }
}
