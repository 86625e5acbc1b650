/*
 * Button action for RandomImageDialog. Mode 0 only dismisses it, while any other mode first runs
 * practiceCallback, if set, and then dismisses.
 */
package com.belmevex.heyjapan.dialog;

import app.callbacks3.ActionCallback;

public final class DismissOrPracticeAction implements ActionCallback {
    public final RandomImageDialog dialog;
    public final int mode;

    public DismissOrPracticeAction(RandomImageDialog fragment, int i) {
        this.mode = i;
        this.dialog = fragment;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                RandomImageDialog dialog_ = this.dialog;

                // With a null callback this button behaves like mode 0 and only closes the sheet.
                if (dialog_.practiceCallback != null) {
                    dialog_.practiceCallback.execute();
                }
                dialog_.dismiss();
                return;
        }
    }
}
