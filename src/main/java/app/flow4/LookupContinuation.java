/*
 * Coroutine frame for ActionHandler.processInput that keeps two strings, a challenge source, the
 * label and the last resumed value between suspensions.
 */
package app.flow4;

import app.coroutine6.ActionHandler;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import platinum.challenge.ChallengeSource;

public final class LookupContinuation extends ContinuationImpl {

    public String value;
    public String key;
    public ChallengeSource entry;
    public int label;
    public Object result;
    public final ActionHandler actionHandler;

    public LookupContinuation(ActionHandler actionHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.actionHandler = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On re-entry the three leading arguments are null, so only this frame's fields carry data
        // back into processInput.
        return this.actionHandler.processInput(null, null, null, this);
    }
}
