package com.belmevex.heyjapan.fragment.answer;

/**
 * A delayed step posted by a question fragment. Kind 9: PracticeQuestionFragment.toggleIcon
 * posts it to show the next frame of its icon cycle.
 */
public final class FragmentRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            ((PracticeQuestionFragment) target).toggleIcon();
        }
    }
}
