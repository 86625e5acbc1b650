/*
 * Keeps a QuestionFragment's choice display in step with its tab bar. Leaving a tab stores that
 * tab's position in currentChoicePos. Selecting a tab calls showChoice only when its position fits
 * both yourChoices and correctAnswers, so with sizes 4 and 3, tab 3 is ignored. Reselecting does
 * nothing.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import com.google.android.material.tabs.TabLayout;

public final class QuestionTabListener implements TabLayout.OnTabSelectedListener {
    public final QuestionFragment fragment;

    public QuestionTabListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        this.fragment.currentChoicePos = tab.getPosition();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int n = tab.getPosition();
        QuestionFragment questionFragment = this.fragment;
        boolean n2 = n < questionFragment.yourChoices.size() && n < questionFragment.correctAnswers.size() ? false : true;
        if (!n2) {
            questionFragment.showChoice(n);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
