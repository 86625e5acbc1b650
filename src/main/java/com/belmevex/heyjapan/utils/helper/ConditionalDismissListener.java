/*
 * Runs one of two dismiss actions, chosen by the int given to the constructor. The two Object
 * arguments are read as a one-element array and a listener, which the creator fills while the
 * dialog is open.
 */
package com.belmevex.heyjapan.utils.helper;

import android.content.DialogInterface;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

public final class ConditionalDismissListener implements DialogInterface.OnDismissListener {

    public final Object dispatchHint;
    public final Object dispatchWithHint;
    public final int dispatchWithObject;

    public ConditionalDismissListener(int i, Object first, Object second) {
        this.dispatchWithObject = i;
        this.dispatchHint = first;
        this.dispatchWithHint = second;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 casts to boolean[] and ActionCallback, and runs the callback only if element 0 is
        // true at dismissal. Any other mode casts to ValueListener and String[], and passes
        // element 0, which may still be null, to the listener.
        switch (this.dispatchWithObject) {
            case 0:
                boolean[] confirmed = (boolean[]) this.dispatchHint;
                ActionCallback actionCallback = (ActionCallback) this.dispatchWithHint;
                if (confirmed[0] && actionCallback != null) {
                    actionCallback.execute();
                }
                return;
            default:
                ValueListener valueListener = (ValueListener) this.dispatchHint;
                String[] selection = (String[]) this.dispatchWithHint;
                if (valueListener != null) {
                    valueListener.onResult(selection[0]);
                }
                return;
        }
    }
}
