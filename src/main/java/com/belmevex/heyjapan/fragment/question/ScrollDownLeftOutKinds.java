package com.belmevex.heyjapan.fragment.question;

import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Moved from ScrollDownTask kinds 1, 3 and 5: they scrolled SentenceQuestionView (1), AudioQuestionView (3) and
 * LessonQuestionView (5) to the bottom. Nothing in the built tree creates ScrollDownTask with 1, 3 or 5: their only
 * creators are QuestionActionTask3, QuestionTask and QuestionViewAction, which only those views (constructed by nothing)
 * create. The lines are as they stood there.
 */
public final class ScrollDownLeftOutKinds implements Runnable {
    public final RelativeLayout target;
    public final int index;

    public ScrollDownLeftOutKinds(RelativeLayout target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 1:
                ((SentenceQuestionView) this.target).binding.scrollView.fullScroll(130);
                return;
            case 3:
                ((AudioQuestionView) this.target).binding.scrollContainer.fullScroll(130);
                return;
            case 5:
                ((NestedScrollView) ((LessonQuestionView) this.target).binding.thirdView).fullScroll(130);
                return;
        }
    }
}
