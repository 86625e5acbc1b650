package com.belmevex.heyjapan.fragment.question;

import android.view.View;

import clicks.ViewClickListener;

/**
 * The click handler PhoneticStrokeManyAlphabetFragment_ViewBinding puts on the fragment's buttons
 * (index 0-6 in binding order): every index forwards the clicked view to the fragment's action,
 * as ButterKnife's @OnClick binding does; double taps within the debounce interval are dropped.
 */
public final class QuestionClickListener extends ViewClickListener {
    public final PhoneticStrokeManyAlphabetFragment fragment;
    public final int index;

    public QuestionClickListener(PhoneticStrokeManyAlphabetFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onSingleClick(View view) {
        fragment.action(view);
    }
}
