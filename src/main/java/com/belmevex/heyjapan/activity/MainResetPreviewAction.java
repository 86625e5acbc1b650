package com.belmevex.heyjapan.activity;

import app.callbacks3.ActionCallback;

/**
 * Moved from MainActionHandler2 kind 25: reset the preview state and run the next preview pass.
 * Nothing in the tree creates MainActionHandler2 with 25. The lines are as they stood there.
 */
public final class MainResetPreviewAction implements ActionCallback {
    public final MainActivity activity;

    public MainResetPreviewAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        MainActivity mainActivity = this.activity;
                int i10 = MainActivity.DEFAULT_MODE;
                mainActivity.resetPreview();
                mainActivity.processNextPreview();
                return;
    }
}
