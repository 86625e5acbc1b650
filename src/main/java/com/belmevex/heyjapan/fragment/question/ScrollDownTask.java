/*
 * Runnable that scrolls a question view's scroll container to its end. The index picks both the
 * view class the target is cast to and the binding field that holds the container. The value 130
 * is View.FOCUS_DOWN, so fullScroll jumps to the bottom. Any index not matched by a case falls to
 * the default, which casts to QuestionView4.
 */
package com.belmevex.heyjapan.fragment.question;

import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

public final class ScrollDownTask implements Runnable {
    public final RelativeLayout target;
    public final int index;

    public ScrollDownTask(RelativeLayout target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must be the class that its index expects; a mismatch throws
        // ClassCastException when the task runs.
        switch (this.index) {
            case 0:
                ((QuestionView6) this.target).binding.scrollView.fullScroll(130);
                return;
            case 1:
                ((SentenceQuestionView) this.target).binding.scrollView.fullScroll(130);
                return;
            case 2:
                ((NestedScrollView) ((ReadQuestionView) this.target).binding.overlayView).fullScroll(130);
                return;
            case 3:
                ((AudioQuestionView) this.target).binding.scrollContainer.fullScroll(130);
                return;
            case 5:
                ((NestedScrollView) ((LessonQuestionView) this.target).binding.thirdView).fullScroll(130);
                return;
            // case 4 (ContentState, in no file) moved to com.belmevex.heyjapan.fragment.question.ScrollDownUncreatedKinds.
            case 6:
                ((NestedScrollView) ((QuestionView5) this.target).binding.titleView).fullScroll(130);
                return;
            case 7:
                ((QuestionView8) this.target).binding.scrollView.fullScroll(130);
                return;
            case 8:
                ((AnswerBuilderFragment) this.target).binding.scrollView.fullScroll(130);
                return;
            case 9:
                ((NestedScrollView) ((QuestionContentView) this.target).binding.thirdView).fullScroll(130);
                return;
            case 10:
                ((NestedScrollView) ((QuestionLayout) this.target).binding.secondTextView).fullScroll(130);
                return;
            default:
                ((QuestionView4) this.target).binding.scrollView.fullScroll(130);
        }
    }
}
