package com.belmevex.heyjapan.utils.helper;

import androidx.appcompat.app.AlertDialog;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;

/**
 * The two buttons of HeyJapanHelper.showCancelableDialog: mode 4 (OK) reports index 1, mode 5
 * (cancel) reports index 0 as the back key does (DialogCancelListener); both then close the
 * dialog. A null listener only closes it.
 */
public final class ClickDispatcherValue implements ActionCallback {
    public final IndexListener listener;
    public final AlertDialog dialog;
    public final int mode;

    public ClickDispatcherValue(IndexListener listener, AlertDialog dialog, int mode) {
        this.listener = listener;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void execute() {
        if (listener != null) {
            listener.onIndexSelected(mode == 4 ? 1 : 0);
        }
        dialog.dismiss();
    }
}
