/*
 * Keeps the state of a suspended SessionController.run call. invokeSuspend stores the resumed
 * result and then calls run again with this continuation.
 */
package app.datacollection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SessionController session;

    public final SessionController controller;

    public SessionContinuation(SessionController sessionController, ContinuationImpl $completion) {
        super($completion);
        this.controller = sessionController;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit on label lets run tell that it is resuming, not starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return SessionController.run(this.controller, this);
    }
}
