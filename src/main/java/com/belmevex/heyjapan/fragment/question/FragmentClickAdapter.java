/*
 * Click adapter that hands every view click, unchanged, to the fragment's onClick.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribleChooseAlphabetFragment;

import android.view.View;

import clicks.ViewClickListener;

public final class FragmentClickAdapter extends ViewClickListener {
    public final ListenReadTranscribleChooseAlphabetFragment fragment;
    public final int type;

    public FragmentClickAdapter(ListenReadTranscribleChooseAlphabetFragment fragment, int i) {
        super();
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        // Every type, including values other than 0, 1 and 2, makes the same call, so type does
        // not change what happens.
        switch (type) {
            case 0:
                this.fragment.onClick(v);
                break;
            case 1:
                this.fragment.onClick(v);
                break;
            case 2:
                this.fragment.onClick(v);
                break;
            default:
                this.fragment.onClick(v);
        }
    }
}
