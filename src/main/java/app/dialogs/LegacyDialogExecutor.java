/*
 * Adapts a SentenceDialogFragment2 to ActionCallback for a fixed index. Unlike the click listener,
 * it never dismisses the dialog.
 */
package app.dialogs;

import kotlin.jvm.functions.Function0;

// Runs the action chosen by index, if set.
public final class LegacyDialogExecutor implements app.callbacks3.ActionCallback {
    public final SentenceDialogFragment2 dialog;
    public final int index;

    public LegacyDialogExecutor(SentenceDialogFragment2 dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void execute() {
        switch (index) {
            case 0:
                // The action is read at execute time; if it is null, nothing runs.
                Function0 negativeAction = dialog.getNegativeAction();
                if (negativeAction != null) {
                    negativeAction.invoke();
                }
                break;
            // Every index other than 0 lands here and runs the dismiss action.
            default:
                Function0 dismissAction = dialog.getDismissAction();
                if (dismissAction != null) {
                    dismissAction.invoke();
                }
                break;
        }
    }
}
