/*
 * When a dialog is cancelled, reports index 0 to an optional IndexListener and then dismisses the
 * dialog. The mode int is stored and switched on, but every branch does the same thing.
 */
package com.belmevex.heyjapan.utils.helper;

import android.content.DialogInterface;

import app.callbacks3.IndexListener;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final IndexListener dispatchHint;
    public final int dispatchWithHint;

    public DialogCancelListener(IndexListener indexListener, int i) {
        this.dispatchWithHint = i;
        this.dispatchHint = indexListener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        IndexListener indexListener = this.dispatchHint;
        // The report comes before dismiss, so the listener runs while the dialog is still
        // attached; a null listener only skips the report.
        switch (this.dispatchWithHint) {
            case 0:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                dialogInterface.dismiss();
                return;
            case 1:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                dialogInterface.dismiss();
                return;
            default:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
