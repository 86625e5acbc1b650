package com.belmevex.heyjapan.utils.helper;

import androidx.appcompat.app.AlertDialog;

import app.callbacks3.ActionCallback;

/**
 * The confirm button of HeyJapanHelper's popups (trophy event 1, premium trophies 2, upgrade 3):
 * closes the dialog, then runs the caller's action. PopupSkipAction is the same dialogs' skip
 * button.
 */
public final class ButtonActionCallback implements ActionCallback {
    public final AlertDialog dialog;
    public final ActionCallback callback;
    public final int variant;

    public ButtonActionCallback(AlertDialog dialog, ActionCallback callback, int variant) {
        this.dialog = dialog;
        this.callback = callback;
        this.variant = variant;
    }

    public ButtonActionCallback(ActionCallback callback, AlertDialog dialog, int variant) {
        this(dialog, callback, variant);
    }

    @Override
    public void execute() {
        dialog.dismiss();
        if (callback != null) {
            callback.execute();
        }
    }
}
