package com.belmevex.heyjapan.activity;

import app.callbacks3.ActionCallback;

/**
 * Action 2 of MainActionHandler (execute), moved here because nothing creates it: OldMainActivity.handlePositiveAction() (absent).
 * The lines are as they stood there.
 */
public final class OldMainPositiveAction implements ActionCallback {
    public final OldMainActivity mainActivity;

    public OldMainPositiveAction(OldMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void execute() {
        OldMainActivity mainActivity = this.mainActivity;
        int i3 = OldMainActivity.DEFAULT_MODE;
        mainActivity.handlePositiveAction();
        return;
    }
}
