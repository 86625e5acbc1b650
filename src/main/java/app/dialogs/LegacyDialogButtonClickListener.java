/*
 * Serves as the click listener for a SentenceDialogFragment2 button, with the index fixed at
 * construction.
 */
package app.dialogs;

import android.view.View;

import kotlin.jvm.functions.Function0;

// Runs the action chosen by index, then dismisses the dialog.
public final class LegacyDialogButtonClickListener implements View.OnClickListener {
    public final SentenceDialogFragment2 dialog;
    public final int index;

    public LegacyDialogButtonClickListener(SentenceDialogFragment2 dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // The action is read from the dialog at click time, so a later change to the
                // dialog's action takes effect without a new listener.
                Function0 positiveAction = dialog.getPositiveAction();
                if (positiveAction != null) {
                    positiveAction.invoke();
                }
                // Dismissal runs after the action and also happens when no action is set.
                dialog.dismiss();
                break;
            // Every index other than 0 lands here and invokes getOptionalPanel.
            default:
                Function0 optionalPanel = dialog.getOptionalPanel();
                if (optionalPanel != null) {
                    optionalPanel.invoke();
                }
                dialog.dismiss();
                break;
        }
    }
}
