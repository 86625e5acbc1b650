/*
 * Continuation frame for MappingCollector.emit. Resuming records the incoming result, sets the top
 * bit of flags and re-enters emit with this frame, so emit can continue from its saved state.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import belmeria.MappingCollector;

public final class EmitContinuation extends ContinuationImpl {
    public final MappingCollector collector;
    public int flags;

    public Object result;

    public EmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
