package com.belmevex.heyjapan.fragment.question;

/**
 * Case 4 of com.belmevex.heyjapan.fragment.question.ScrollDownTask, moved here because nothing in the tree
 * creates it: no ScrollDownTask(x, 4) exists, and ContentState is in no file. The lines are as they stood there.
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
            default:
                return;
        }
    }
}
