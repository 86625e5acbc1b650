/*
 * Packages a choice as an ActionCallback that reports an index to an optional IndexListener and
 * then dismisses the AlertDialog. This lets the report run later, for example as the action
 * DialogClickListener passes to animatePressScale.
 */
package com.belmevex.heyjapan.utils.helper;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import androidx.appcompat.app.AlertDialog;

public final class DialogPopupAction implements ActionCallback {

    public final IndexListener dispatchHint;
    public final AlertDialog dispatchWithHint;
    public final int dispatchWithObject;

    public DialogPopupAction(IndexListener indexListener, AlertDialog appDialog, int i) {
        this.dispatchWithObject = i;
        this.dispatchHint = indexListener;
        this.dispatchWithHint = appDialog;
    }

    @Override
    public final void execute() {
        IndexListener indexListener = this.dispatchHint;
        AlertDialog appDialog = this.dispatchWithHint;
        // Modes 0, 2 and 4 report index 0; modes 1, 3 and any other value report 1. A null
        // listener only skips the report, but the dialog must be non-null because dismiss is
        // always called on it.
        switch (this.dispatchWithObject) {
            case 0:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                appDialog.dismiss();
                return;
            case 1:
                if (indexListener != null) {
                    indexListener.onIndexSelected(1);
                }
                appDialog.dismiss();
                return;
            case 2:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                appDialog.dismiss();
                return;
            case 3:
                if (indexListener != null) {
                    indexListener.onIndexSelected(1);
                }
                appDialog.dismiss();
                return;
            case 4:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                appDialog.dismiss();
                return;
            default:
                if (indexListener != null) {
                    indexListener.onIndexSelected(1);
                }
                appDialog.dismiss();
                return;
        }
    }
}
