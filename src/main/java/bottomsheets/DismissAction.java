/*
 * ActionCallback for a ConfirmBottomSheet. Code 0 is the confirm path, and any other code just
 * dismisses the sheet.
 */
package bottomsheets;

import vocab.notebook.dialog.ActionDispatcher;

import app.callbacks3.ActionCallback;

public final class DismissAction implements ActionCallback {
    public final int action;
    public final ConfirmBottomSheet dialog;

    public DismissAction(ConfirmBottomSheet confirmBottomSheet, int i) {
        this.action = i;
        this.dialog = confirmBottomSheet;
    }

    public final void execute() {
        switch (this.action) {
            case 0:
                ConfirmBottomSheet confirmBottomSheet = this.dialog;
                // confirmed is set before dismissal. The view model's invoke runs only after the
                // sheet is closed, and it is skipped when there is no view model.
                confirmBottomSheet.setConfirmed(true);
                confirmBottomSheet.dismiss();
                ActionDispatcher actionDispatcher = confirmBottomSheet.getViewModel();
                if (actionDispatcher != null) {
                    actionDispatcher.invoke();
                    return;
                }
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
