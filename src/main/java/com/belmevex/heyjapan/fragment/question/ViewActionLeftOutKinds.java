package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribleChooseAlphabetFragment;
import com.belmevex.heyjapan.view.question.MeanImageTextFragment;
import com.belmevex.heyjapan.view.question.ReadMeanMergeSentenceFragment;
import com.belmevex.heyjapan.view.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.view.question.ReadTranscribeAndChooseAlphabet;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.R;

/**
 * Moved from ViewActionRunnable's default: it scrolled the QuestionLayout2 behind a QuestionEventHandler to the
 * bottom. Nothing in the built tree creates ViewActionRunnable with it: its only creator is
 * QuestionEventHandlerUncreatedKinds (type 17, for the left-out QuestionLayout2). The lines are as they stood there.
 */
public final class ViewActionLeftOutKinds implements Runnable {
    public final Object target;
    public final int type;

    public ViewActionLeftOutKinds(Object target,int type) {
        this.type=type;
        this.target=target;
    }

    @Override
    public final void run() {
        switch (type) {
            // Every type outside 0 to 16, negatives included, expects a QuestionEventHandler
            // wrapping a QuestionLayout2.
            default:
                QuestionLayout2 layout2=(QuestionLayout2)(((QuestionEventHandler)target).layout);
                ((NestedScrollView) layout2.binding.footerView).fullScroll(View.FOCUS_DOWN);
                return;
        }
    }
}
