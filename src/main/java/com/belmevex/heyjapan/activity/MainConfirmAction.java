package com.belmevex.heyjapan.activity;

import app.callbacks3.ActionCallback;

/**
 * Kind 22 of MainActionHandler2 (execute), moved here because nothing creates it: MainActivity.handleConfirm().
 * The lines are as they stood there.
 */
public final class MainConfirmAction implements ActionCallback {
    public final MainActivity activity;

    public MainConfirmAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        MainActivity mainActivity = this.activity;
        mainActivity.handleConfirm();
        return;
    }
}
