/*
 * Routes a click to the fragment's action method; the type code given to the constructor is
 * stored, but every value, 0 or otherwise, ends in the same fragment.action(view) call with the
 * clicked view.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ReadMeanMergeSentenceFragment;

import clicks.ViewClickListener;

import android.view.View;

public final class ActionClickListener extends ViewClickListener {
    public final ReadMeanMergeSentenceFragment fragment;
    public final int type;

    public ActionClickListener(ReadMeanMergeSentenceFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // listener.ViewClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.action(view);
                return;
            default:
                this.fragment.action(view);
                return;
        }
    }
}
