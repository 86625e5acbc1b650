/*
 * Button handler for a CountdownDialog: index 0 invokes the dialog's primary action and any other
 * index its secondary action. In both cases the action runs before the dialog is dismissed, so it
 * can still use the dialog.
 */
package app.ads.factory;

import app.callbacks3.ActionCallback;

public final class CallbackAction implements ActionCallback {
    public final int index;
    public final CountdownDialog dialog;

    public CallbackAction(CountdownDialog countdownDialog, int i) {
        this.index = i;
        this.dialog = countdownDialog;
    }

    @Override
    public final void execute() {
        switch (this.index) {
            case 0:
                CountdownDialog countdownDialog = this.dialog;
                countdownDialog.getPrimaryAction().invoke();
                countdownDialog.dismiss();
                return;
            default:
                CountdownDialog countdownDialog2 = this.dialog;
                countdownDialog2.getSecondaryAction().invoke();
                countdownDialog2.dismiss();
                return;
        }
    }
}
