/*
 * Button action for HighlightTextDialog. Mode 0 runs confirmCallback and every other mode runs
 * cancelCallback, each only when non-null. Then the dialog is dismissed.
 */
package com.belmevex.heyjapan.dialog;

import app.callbacks3.ActionCallback;

public final class FragmentDismissAction implements ActionCallback {
    public final HighlightTextDialog dialog;
    public final int mode;

    public FragmentDismissAction(HighlightTextDialog fragment, int i) {
        this.mode = i;
        this.dialog = fragment;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                HighlightTextDialog dialog_ = this.dialog;

                // Both callback fields are public and set by the caller; if one is left null, its
                // button only dismisses.
                if (dialog_.confirmCallback != null) {
                    dialog_.confirmCallback.execute();
                }
                dialog_.dismiss();
                return;
            // Any mode other than 0 takes this cancel path.
            default:
                HighlightTextDialog dialog_2 = this.dialog;

                if (dialog_2.cancelCallback != null) {
                    dialog_2.cancelCallback.execute();
                }
                dialog_2.dismiss();
                return;
        }
    }
}
