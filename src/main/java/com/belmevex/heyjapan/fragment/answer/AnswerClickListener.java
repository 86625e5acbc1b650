/*
 * Forwards every single click to the read-answer fragment's action method.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.View;

import clicks.ViewClickListener;

public final class AnswerClickListener extends ViewClickListener {
    public final int type;
    public final QuestionReadAnswerFragmentAnswer fragment;

    public AnswerClickListener(QuestionReadAnswerFragmentAnswer fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public final void onSingleClick(View view) {
        // Both branches call action(view), so type does not change behavior.
        switch (this.type) {
            case 0:
                fragment.action(view);
                break;
            default:
                fragment.action(view);
                break;
        }
    }
}
