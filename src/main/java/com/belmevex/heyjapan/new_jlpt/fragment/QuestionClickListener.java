/*
 * Sends a click on a question view to the fragment's action method. Every index value, whether 0
 * to 3 or any other, makes the same call with the clicked view, so any distinction between views
 * must come from the view passed in.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.view.View;

import clicks.ViewClickListener;

public final class QuestionClickListener extends ViewClickListener {
    public final int index;
    public final QuestionFragment fragment;

    public QuestionClickListener(QuestionFragment fragment, int index) {
        super();
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        switch (index) {
            case 0:
                fragment.action(view);
                break;
            case 1:
                fragment.action(view);
                break;
            case 2:
                fragment.action(view);
                break;
            case 3:
                fragment.action(view);
                break;
            default:
                fragment.action(view);
                break;
        }
    }
}
