/*
 * Click handler for an AppDialog whose callback must be an IapUpgradeAction. Variant 0 runs the
 * dialog's payload and leaves the dialog open, while any other variant runs the value from
 * getListener() and then dismisses. A callback of another type makes the cast throw
 * ClassCastException.
 */
package app.iap.bank;

import android.view.View;

import app.dialog2.AppDialog;
import app.iap.IapUpgradeAction;

public final class DialogClickListener implements View.OnClickListener {
    public final int variant;
    public final AppDialog dialog;

    public DialogClickListener(AppDialog appDialog, int variant) {
        this.variant = variant;
        this.dialog = appDialog;
    }

    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ((IapUpgradeAction) this.dialog.payload).invoke();
                return;
            default:
                AppDialog appDialog = this.dialog;
                ((IapUpgradeAction) appDialog.getListener()).invoke();
                appDialog.dismiss();
                return;
        }
    }
}
