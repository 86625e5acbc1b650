/*
 * Button action for ConfirmBottomDialog. Mode 0 runs the dialog's confirmAction and every other
 * mode runs its cancelAction, each only when non-null, and then dismisses the dialog.
 */
package com.belmevex.heyjapan.dialog;

import app.callbacks3.ActionCallback;

public final class DialogDismissAction implements ActionCallback {
    public final ConfirmBottomDialog dialog;
    public final int mode;

    public DialogDismissAction(ConfirmBottomDialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                ConfirmBottomDialog dialog = this.dialog;
                // The callback runs before dismiss is called, so a null callback still lets the
                // button close the dialog.
                if (dialog.confirmAction != null) {
                    dialog.confirmAction.execute();
                }
                dialog.dismiss();
                return;
            // Any mode other than 0, not only 1, takes the cancel path.
            default:
                ConfirmBottomDialog dialog2 = this.dialog;
                if (dialog2.cancelAction != null) {
                    dialog2.cancelAction.execute();
                }
                dialog2.dismiss();
                return;
        }
    }
}
