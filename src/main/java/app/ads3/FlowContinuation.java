/*
 * A coroutine continuation for VastParser.parse that stores the resumed value, flags its label and
 * calls parse again, passing itself.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import vast.VastParser;

public final class FlowContinuation extends ContinuationImpl {
    public int label;
    public final VastParser parser;
    public Object result;

    public FlowContinuation(VastParser vastParser, Continuation continuation) {
        super(continuation);
        this.parser = vastParser;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets parse tell a resumed call from a new one.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.parser.parse(null, this);
        // Both branches return outcome unchanged, whether parse suspended again or finished.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
