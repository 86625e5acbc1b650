package com.belmevex.heyjapan.new_jlpt.fragment;

import android.view.View;

import com.belmevex.heyjapan.activity.exam.AnswerLoadListener;

import app.callbacks3.ActionCallback;
import listeners.CompletionListener;
import listeners.LoadListener;

public final class JlptOneLoadListener implements ActionCallback, LoadListener, CompletionListener {

    public final JLPTTestOneFragment fragment;

    public JlptOneLoadListener(JLPTTestOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad(int i, int i2, int i3, String pOS, String str) {
        final JLPTTestOneFragment fragment = this.fragment;
        fragment.handleLoad(i, i2, i3, pOS, str);
    }

    @Override
    public void onComplete(int i, int i2, int i3, String pOS) {
        // Passes the second value on multiplied by 100, so 3 becomes 300. Skipped when no
        // answerLoadListener is set.
        final AnswerLoadListener answerLoadListener = fragment.answerLoadListener;
        if (answerLoadListener != null) {
            answerLoadListener.onAnswerLoaded(i, i2 * 100, i3, pOS);
        }
    }

    /**
     * Acts on the first completion only. When resuming, it jumps to the saved page before marking
     * the fragment loaded and hiding the spinner.
     */
    @Override
    public void execute() {
        JLPTTestOneFragment fragment = this.fragment;
        if (!fragment.loaded) {
            // A resumePosition at or beyond the question count is ignored, and the pager stays
            // where it is.
            if (fragment.isResume && fragment.resumePosition < fragment.testData.questions.size()) {
                fragment.viewPager.setCurrentItem(fragment.resumePosition);
            }
            fragment.loaded = true;
            fragment.pb_loading.setVisibility(View.GONE);
        }
    }

}
