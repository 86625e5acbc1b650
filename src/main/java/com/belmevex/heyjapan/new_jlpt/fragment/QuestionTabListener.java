package com.belmevex.heyjapan.new_jlpt.fragment;

import tabs.TabItem;
import app.base.TabSelectionListener;

public final class QuestionTabListener implements TabSelectionListener {
    public final QuestionFragment fragment;

    public QuestionTabListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabUnselected(TabItem tab) {
        this.fragment.lastTabPosition = tab.position;
    }

    @Override
    public final void onTabSelected(TabItem tab) {
        int n = tab.position;
        QuestionFragment questionFragment = this.fragment;
        // Shows a question only when the tab position is valid in both answers and questionItems.
        // Tabs beyond either list are ignored.
        boolean n2 = n < questionFragment.answers.size() && n < questionFragment.questionItems.size() ? false : true;
        if (!n2) {
            questionFragment.showQuestion(n);
        }
    }

    @Override
    public final void onTabReselected(TabItem tab) {
    }
}
