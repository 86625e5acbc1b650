/*
 * Forwards a click on a view to the MainHomeFragment given at construction by calling its action
 * method with the clicked view.
 */
package com.belmevex.heyjapan.fragment.home;

import android.view.View;

import clicks.ViewClickListener;

public final class FragmentClickListener extends ViewClickListener {
    public final int index;
    public final MainHomeFragment fragment;

    public FragmentClickListener(MainHomeFragment f, int index) {
        this.index = index;
        this.fragment = f;
    }

    /**
     * Index values 0 to 5 and any other value all reach the same fragment.action(view) call, so
     * the stored index does not change what a click does.
     */
    @Override public final void onClick(View view) {
        switch (index) {
            case 0: fragment.action(view); break;
            case 1: fragment.action(view); break;
            case 2: fragment.action(view); break;
            case 3: fragment.action(view); break;
            case 4: fragment.action(view); break;
            case 5: fragment.action(view); break;
            default: fragment.action(view); break;
        }
    }
}
