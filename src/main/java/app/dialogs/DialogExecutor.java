/*
 * Adapts a SentenceDialogFragment to ActionCallback for a fixed index. Unlike the click listener,
 * it never dismisses the dialog.
 */
package app.dialogs;

import kotlin.jvm.functions.Function0;

// Runs the action chosen by index, if set.
public final class DialogExecutor implements app.callbacks3.ActionCallback {
    public final SentenceDialogFragment dialog;
    public final int index;

    public DialogExecutor(SentenceDialogFragment dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void execute() {
        switch (index) {
            case 0:
                // The action is read at execute time; if it is null, nothing runs.
                Function0 onSecondaryAction = dialog.getOnSecondaryAction();
                if (onSecondaryAction != null) {
                    onSecondaryAction.invoke();
                }
                break;
            // Every index other than 0 lands here and runs the dismiss action.
            default:
                Function0 onDismissAction = dialog.getOnDismissAction();
                if (onDismissAction != null) {
                    onDismissAction.invoke();
                }
                break;
        }
    }
}
