/*
 * Connects load events to a JLPTTestThreeFragment. onLoad hands its arguments unchanged to
 * handleLoad, and onComplete reports to answerLoadListener with the second value scaled by 100.
 * execute hides the loading indicator the first time it runs.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.view.View;

import com.belmevex.heyjapan.activity.exam.AnswerLoadListener;

import app.callbacks3.ActionCallback;
import listeners.CompletionListener;
import listeners.LoadListener;

public final class JlptThreeLoadListener implements ActionCallback, LoadListener, CompletionListener {
    public final JLPTTestThreeFragment fragment;

    public JlptThreeLoadListener(JLPTTestThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad(int i, int i2, int i3, String pOS, String str) {
        fragment.handleLoad(i, i2, i3, pOS, str);
    }

    @Override
    public void onComplete(int i, int i2, int i3, String pOS) {
        final AnswerLoadListener answerLoadListener = fragment.answerLoadListener;
        if (answerLoadListener != null) {
            // The second value is scaled by 100, so 3 arrives as 300; nothing is sent when no
            // listener is set.
            answerLoadListener.onAnswerLoaded(i, i2 * 100, i3, pOS);
        }
    }

    @Override
    public void execute() {
        JLPTTestThreeFragment fragment = this.fragment;
        // The loaded flag makes later calls to execute do nothing.
        if (!fragment.loaded) {
            fragment.loaded = true;
            fragment.pb_loading.setVisibility(View.GONE);
        }
    }

}
