/*
 * Coroutine frame for MappingCollector.emit. The constructor accepts any Continuation, and on
 * resume it stores the value, sets the sign bit of stateBits and calls emit again.
 */
package belmeria;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final MappingCollector host;

    public EmitContinuation(MappingCollector host, Continuation continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // emit is called with a null value and this frame as the continuation.
        return this.host.emit(null, this);
    }
}
