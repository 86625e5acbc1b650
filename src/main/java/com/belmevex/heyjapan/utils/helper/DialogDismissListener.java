/*
 * When a dialog is dismissed, runs an optional ActionCallback. The mode int is stored and switched
 * on, but all five branches are the same: run the callback if it is non-null, nothing else.
 */
package com.belmevex.heyjapan.utils.helper;

import android.content.DialogInterface;

import app.callbacks3.ActionCallback;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final ActionCallback dispatchHint;
    public final int dispatchWithHint;

    public DialogDismissListener(int i, ActionCallback actionCallback) {
        this.dispatchWithHint = i;
        this.dispatchHint = actionCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ActionCallback actionCallback = this.dispatchHint;
        // Android routes cancel through dismiss, so this runs however the dialog closes. The
        // dialog is not touched here, and a null callback makes the listener do nothing.
        switch (this.dispatchWithHint) {
            case 0:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                return;
            case 1:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                return;
            case 2:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                return;
            case 3:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                return;
            default:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                return;
        }
    }
}
