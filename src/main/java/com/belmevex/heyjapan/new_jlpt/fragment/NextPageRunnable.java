/*
 * Turns a test fragment's pager to the page after page, so page 2 moves to item 3. kind decides
 * how owner is cast: 0 to JlptOneChoiceListener, 1 to JlptThreeChoiceListener, and any other value
 * to JlptTwoChoiceListener. Each of those listeners posts this runnable with its matching kind.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import listeners.ChoiceSelectionListener;

public final class NextPageRunnable implements Runnable {
    public final int kind;
    public final ChoiceSelectionListener owner;
    public final int page;

    public NextPageRunnable(ChoiceSelectionListener owner, int page, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                JLPTTestOneFragment jLPTTestOneFragment = ((JlptOneChoiceListener)this.owner).fragment;
                // No bound check is made here; the posting listeners post only when page is below
                // the last question index.
                jLPTTestOneFragment.viewPager.setCurrentItem(this.page + 1);
                return;
            }
            case 1: {
                JLPTTestThreeFragment jLPTTestThreeFragment = ((JlptThreeChoiceListener)this.owner).fragment;
                jLPTTestThreeFragment.viewPager.setCurrentItem(this.page + 1);
                return;
            }
        }
        JLPTTestTwoFragment jLPTTestTwoFragment = ((JlptTwoChoiceListener)this.owner).fragment;
        jLPTTestTwoFragment.viewPager.setCurrentItem(this.page + 1);
    }
}
