/*
 * Serves as the click listener for a SentenceDialogFragment button, with the index fixed at
 * construction.
 */
package app.dialogs;

import android.view.View;

import kotlin.jvm.functions.Function0;

// Runs the action chosen by index, then dismisses the dialog.
public final class DialogButtonClickListener implements View.OnClickListener {
    public final SentenceDialogFragment dialog;
    public final int index;

    public DialogButtonClickListener(SentenceDialogFragment dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // The action is read from the dialog at click time, so a later change to the
                // dialog's action takes effect without a new listener.
                Function0 onPrimaryAction = dialog.getOnPrimaryAction();
                if (onPrimaryAction != null) {
                    onPrimaryAction.invoke();
                }
                // Dismissal runs after the action and also happens when no action is set.
                dialog.dismiss();
                break;
            // Every index other than 0 lands here, using the extra action.
            default:
                Function0 onExtraAction = dialog.getOnExtraAction();
                if (onExtraAction != null) {
                    onExtraAction.invoke();
                }
                dialog.dismiss();
                break;
        }
    }
}
