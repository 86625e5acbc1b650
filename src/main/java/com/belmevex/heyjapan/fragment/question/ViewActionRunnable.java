/*
 * Runs one UI step on a target object, chosen by a kind number fixed at construction. Each kind
 * casts the target to the class it expects and calls a single method on it. Kinds 0 and 1 show a
 * fragment's check button with a bounce-in animation, and the other kinds cycle or toggle icons
 * and animations on different question views. A kind without a case does nothing, and a target of
 * another class throws ClassCastException when run.
 */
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

public final class ViewActionRunnable implements Runnable {

    /**
     * Typed as Object because each kind expects a different class. Callers must pair each kind
     * with a target of the matching class.
     */
    public final Object target;
    public final int type;

    public ViewActionRunnable(Object target,int type) {
        this.type=type;
        this.target=target;
    }

    @Override
    public final void run() {
        // The cases are not in numeric order, and each one returns, so none falls through.
        switch (type) {
            case 0:
                MeanImageTextFragment confirm=(MeanImageTextFragment)this.target;
                confirm.btn_check.setVisibility(View.VISIBLE);
                // The animation is skipped when the fragment has no context, such as after it is
                // detached, but the button is still made visible.
                if (confirm.getContext()!=null) {
                    confirm.btn_check.setAnimation(AnimationUtils.loadAnimation(confirm.getContext(), R.anim.bounce_in));
                }
                return;
            case 1:
                ReadMeanMergeSentenceFragment readMerge=(ReadMeanMergeSentenceFragment)this.target;
                readMerge.btn_check.setVisibility(View.VISIBLE);
                // Same steps as kind 0, applied to a ReadMeanMergeSentenceFragment.
                if (readMerge.getContext()!=null) {
                    readMerge.btn_check.setAnimation(AnimationUtils.loadAnimation(readMerge.getContext(), R.anim.bounce_in));
                }
                return;
            case 2:
                QuestionView6 q6=(QuestionView6)this.target;
                q6.updateRepeatIcon();
                return;
            case 5:
                AudioQuestionView audioView=(AudioQuestionView)this.target;
                audioView.cycleImages();
                return;
            case 8:
                LessonQuestionView lq=(LessonQuestionView)this.target;
                lq.cycleHintIcon();
                return;
            case 3:
                SentenceQuestionView sentenceView=(SentenceQuestionView)this.target;
                sentenceView.cycleIcon();
                return;
            case 11:
                AnswerBuilderFragment layout4=(AnswerBuilderFragment)this.target;
                layout4.animateIcon();
                return;
            // the default moved to com.belmevex.heyjapan.fragment.question.ViewActionLeftOutKinds
            // (only the left-out QuestionLayout2's handler creates it).
            case 4:
                ReadQuestionView readView=(ReadQuestionView)this.target;
                readView.cycleAnimation();
                return;
            // kinds 6 and 7 moved to com.belmevex.heyjapan.fragment.question.ViewActionUncreatedKinds (nothing creates them).
            case 9:
                QuestionView5 questionView5=(QuestionView5)this.target;
                questionView5.cycleHintIcon();
                return;
            case 10:
                QuestionView8 questionView8=(QuestionView8)this.target;
                questionView8.toggleHint();
                return;
            // kind 12 moved to com.belmevex.heyjapan.fragment.question.ViewActionUncreatedKinds (its only creator,
            // HomeDelayedActionRunnable, is constructed only by code left out for good).
            // kind 13 moved to com.belmevex.heyjapan.fragment.question.ViewActionUncreatedKinds (nothing creates it).
            // kind 14 moved to com.belmevex.heyjapan.fragment.question.ViewActionUncreatedKinds (same creator as kind 12).
            case 15:
                QuestionContentView qcv=(QuestionContentView)this.target;
                qcv.cycleHint();
                return;
            case 16:
                QuestionLayout layout=(QuestionLayout)this.target;
                layout.updateAudioAnimation();
                return;
        }
    }

}
