/*
 * Adapts an ActionLambda to ActionCallback: execute invokes the action once, and both kind
 * branches do the same thing whatever kind holds.
 */
package app.quiz.ui;

import app.callbacks3.ActionCallback;
import app.coroutine4.ActionLambda;

public final class InvokeTaskRunnable implements ActionCallback {

    public final int kind;

    public final ActionLambda action;

    public InvokeTaskRunnable(ActionLambda action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                action.invoke();
                break;
            default:
                action.invoke();
                break;
        }
    }
}
