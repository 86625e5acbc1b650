/*
 * A coroutine continuation for ExitDialogState.process that stores the resumed value, flags its
 * label and calls process again, passing itself.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProcessContinuation extends ContinuationImpl {
    public int label;
    public final ExitDialogState state;
    public Object result;

    public ProcessContinuation(ExitDialogState controllerState, Continuation continuation) {
        super(continuation);
        this.state = controllerState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets process tell a resumed call from a new one.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.state.process(null, this);
        // Both branches return outcome unchanged, whether process suspended again or finished.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
