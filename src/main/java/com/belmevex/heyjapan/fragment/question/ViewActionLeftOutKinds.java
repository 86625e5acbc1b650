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
 * Moved from ViewActionRunnable kind 11 and its default: they cycled the hint/audio icons of AnswerBuilderFragment (11), and scrolled
 * the QuestionLayout2 behind a QuestionEventHandler to the bottom (default). Nothing in the built tree creates
 * ViewActionRunnable with these: their only creators are those views themselves (constructed by nothing) and
 * QuestionEventHandlerUncreatedKinds (kind 17). The lines are as they stood there.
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
            case 11:
                AnswerBuilderFragment layout4=(AnswerBuilderFragment)this.target;
                layout4.animateIcon();
                return;
            // Every type outside 0 to 16, negatives included, expects a QuestionEventHandler
            // wrapping a QuestionLayout2.
            default:
                QuestionLayout2 layout2=(QuestionLayout2)(((QuestionEventHandler)target).layout);
                ((NestedScrollView) layout2.binding.footerView).fullScroll(View.FOCUS_DOWN);
                return;
        }
    }
}
