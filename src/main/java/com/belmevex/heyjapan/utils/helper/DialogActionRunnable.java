/*
 * Combines an AlertDialog and an optional follow-up ActionCallback into one ActionCallback. A mode
 * int picks whether the dialog is dismissed before or after the callback runs, and mode 2 also
 * logs an analytics event. The two constructors differ only in argument order and fill the same
 * three fields.
 */
package com.belmevex.heyjapan.utils.helper;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import androidx.appcompat.app.AlertDialog;

public final class DialogActionRunnable implements ActionCallback {

    public final ActionCallback dispatch;
    public final AlertDialog message;
    public final int size;

    public DialogActionRunnable(AlertDialog appDialog, ActionCallback actionCallback, int i) {
        this.size = i;
        this.dispatch = actionCallback;
        this.message = appDialog;
    }

    public DialogActionRunnable(ActionCallback actionCallback, AlertDialog appDialog, int i) {
        this.size = i;
        this.dispatch = actionCallback;
        this.message = appDialog;
    }

    @Override
    public final void execute() {
        ActionCallback actionCallback = this.dispatch;
        AlertDialog appDialog = this.message;
        // Modes 0 to 2 dismiss first and then run the callback if it is present. Mode 3 runs the
        // callback first, so it runs before the dialog closes. Any other mode calls the callback
        // without a null check, so it needs a non-null callback.
        switch (this.size) {
            case 0:
                appDialog.dismiss();
                if (actionCallback != null) {
                    actionCallback.execute();
                    return;
                }
                return;
            case 1:
                appDialog.dismiss();
                if (actionCallback != null) {
                    actionCallback.execute();
                    return;
                }
                return;
            case 2:
                appDialog.dismiss();
                AnalyticsManager.getInstance().trackEvent(null, "home_popuptrophy_click");
                if (actionCallback != null) {
                    actionCallback.execute();
                    return;
                }
                return;
            case 3:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            default:
                actionCallback.execute();
                appDialog.dismiss();
                return;
        }
    }
}
