package app.auth.listeners;

import app.callbacks3.ActionCallback;
import app.dialog2.AppDialog;
import app.functions2.ThunkAction;

/**
 * Dialog button callback in two forms: one that dismisses the dialog and then
 * runs its bound action, and one that just dismisses.
 */
public final class DialogDismissTask implements ActionCallback {
    /**
     * 0 dismisses and then runs the payload action; any other value only dismisses.
     */
    public final int kind;
    public final AppDialog owner;

    public DialogDismissTask(AppDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Dismiss the dialog, then run its bound action.
     */
    private void runAndDismiss() {
        AppDialog dialog = this.owner;
        // Dismissing first means the action runs with the dialog already closed. payload must hold
        // a ThunkAction or the cast throws.
        dialog.dismiss();
        ((ThunkAction) dialog.payload).invoke();
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                runAndDismiss();
                return;
            }
            default: {
                this.owner.dismiss();
                return;
            }
        }
    }
}
