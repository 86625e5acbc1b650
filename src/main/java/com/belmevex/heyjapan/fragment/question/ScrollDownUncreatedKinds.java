package com.belmevex.heyjapan.fragment.question;

/**
 * Cases 4 and 8 of com.belmevex.heyjapan.fragment.question.ScrollDownTask, moved here because nothing in the tree
 * creates them: no ScrollDownTask(x, 4) exists, and case 8's only creator, AnswerColorTask2, is constructed by nothing;
 * ContentState and QuestionLayout4 are in no file. The lines are as they stood there.
 */
public final class ScrollDownUncreatedKinds implements Runnable {
    public final int index;
    public final Object target;

    public ScrollDownUncreatedKinds(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 4:
                ((ContentState) this.target).binding.scrollView.fullScroll(130);
                return;
            case 8:
                ((QuestionLayout4) this.target).binding.scrollView.fullScroll(130);
                return;
            default:
                return;
        }
    }
}
