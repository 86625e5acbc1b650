/*
 * Adapts an ActionCallback to Runnable so the action can be scheduled for later; the kind field
 * never changes what runs, only whether a null action is tolerated.
 */
package com.belmevex.heyjapan.activity;

import app.callbacks3.ActionCallback;

// Runs the wrapped action later; kinds 0 to 2 expect a non-null action.
public final class DelayedAction implements Runnable {
    public final int kind;
    public final ActionCallback action;

    public DelayedAction(int i, ActionCallback actionCallback) {
        this.kind = i;
        this.action = actionCallback;
    }

    @Override
    public final void run() {
        // Kind 3 and any kind outside 0 to 3 share the same null check, so a missing action there
        // simply does nothing instead of failing.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                this.action.execute();
                return;
            case 3:
                ActionCallback actionCallback = this.action;
                if (actionCallback != null) {
                    actionCallback.execute();
                    return;
                }
                return;
            default:
                if (this.action != null) {
                    this.action.execute();
                    return;
                }
                return;
        }
    }
}
