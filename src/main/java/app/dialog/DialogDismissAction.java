/*
 * Wraps one of two actions on a BaseBottomSheetFragment as a Kotlin Function0, so callers can hold
 * it as a plain lambda; the int chosen at construction is read again on every invoke.
 */
package app.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * kind 0 cancels the fragment's dialog. Every other kind returns a new ScopedRegistration for the
 * fragment's screen name.
 */
public final class DialogDismissAction implements Function0 {
    public final BaseBottomSheetFragment fragment;
    public final int kind;

    public DialogDismissAction(BaseBottomSheetFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DialogFragment dialogFragment = this.fragment;
                // A non-cancelable fragment is left open, and an absent dialog is treated as
                // nothing to cancel; both paths still return Unit.
                if (dialogFragment.isCancelable()) {
                    Dialog dialog = dialogFragment.getDialog();
                    if (dialog == null) {
                        return Unit.INSTANCE;
                    }
                    dialog.cancel();
                }

                return Unit.INSTANCE;
            default:
                // Each call builds a fresh object from the screen name read at that moment, not
                // the one at construction.
                return new ScopedRegistration(this.fragment.getScreenName());
        }
    }
}
