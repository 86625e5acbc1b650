/*
 * Sends each click to QuestionReadAnswerFragment.action with the clicked view; both switch
 * branches make the same call, so the index given at construction does not change what happens.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import android.view.View;

import clicks.ViewClickListener;

public final class ReadAnswerClickListener extends ViewClickListener {
    public final QuestionReadAnswerFragment fragment;
    public final int index;

    public ReadAnswerClickListener(QuestionReadAnswerFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override // clicks.ViewClickListener
    public final void onViewClick(View view) {
        // Index 1 and every other index end in the same action(view) call.
        switch (this.index) {
            case 1:
                this.fragment.action(view);
                return;
            default:
                this.fragment.action(view);
                return;
        }
    }
}
