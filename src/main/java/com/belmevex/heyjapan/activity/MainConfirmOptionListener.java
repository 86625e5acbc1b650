package com.belmevex.heyjapan.activity;

import app.callbacks3.IndexListener;

/**
 * Kind 1 of MainActionHandler2 (onIndexSelected), moved here because nothing creates it: option 1 runs MainActivity.handleConfirm().
 * The lines are as they stood there.
 */
public final class MainConfirmOptionListener implements IndexListener {
    public final MainActivity activity;

    public MainConfirmOptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int i) {
        MainActivity mainActivity = this.activity;
        int i3 = MainActivity.DEFAULT_MODE;
        if (i == 1) {
            mainActivity.handleConfirm();
            return;
        } else {
            mainActivity.getClass();
            return;
        }
    }
}
