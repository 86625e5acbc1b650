/*
 * Confirm callback that runs a PaymentRemindHandler held by an AppDialog and then dismisses the
 * dialog. Variant 0 takes the handler from payload, and any other variant takes it from
 * getListener(). The handler is invoked before dismiss in both branches, and a value of another
 * type throws ClassCastException.
 */
package app.iap.bank;

import app.callbacks3.ActionCallback;
import app.dialog2.AppDialog;
import app.iap.PaymentRemindHandler;

public final class DialogConfirmAction implements ActionCallback {
    public final int variant;
    public final AppDialog dialog;

    public DialogConfirmAction(AppDialog appDialog, int variant) {
        this.variant = variant;
        this.dialog = appDialog;
    }

    public final void execute() {
        switch (this.variant) {
            case 0:
                AppDialog appDialog = this.dialog;
                ((PaymentRemindHandler) appDialog.payload).invoke();
                appDialog.dismiss();
                break;
            default:
                AppDialog appDialog2 = this.dialog;
                ((PaymentRemindHandler) appDialog2.getListener()).invoke();
                appDialog2.dismiss();
                break;
        }
    }
}
