/*
 * Continuation for TouchpointViewModel.refreshSessionKey. On resume it stores the result, sets the
 * resumed flag in labelBits, and re-enters refreshSessionKey with itself as the continuation.
 */
package app.practice;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public Object result;
    public final TouchpointViewModel owner;
    /**
     * The high bit marks resumption, and the low bits keep the state-machine label.
     */
    public int labelBits;

    public SuspendContinuation(TouchpointViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption of the suspended state machine.
        this.labelBits |= Integer.MIN_VALUE;
        List list = TouchpointViewModel.Companion.getPREF_KEYS();
        return this.owner.refreshSessionKey(this);
    }
}
