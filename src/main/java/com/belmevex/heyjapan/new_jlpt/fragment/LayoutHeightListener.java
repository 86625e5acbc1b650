/*
 * Captures the height of the question content view once: on the first global layout pass it
 * unregisters itself and stores that view's height in contentHeight.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuestionFragment fragment;

    public LayoutHeightListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        View contentView = this.fragment.layout_content_question;
        // Removing itself first means later layout passes never overwrite contentHeight.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        QuestionFragment questionFragment = this.fragment;
        questionFragment.contentHeight = questionFragment.layout_content_question.getHeight();
    }
}
