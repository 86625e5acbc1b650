/*
 * Continuation for MappingCollector.emit. On resume it records the result and re-enters emit on
 * the stored collector, returning whatever emit returns.
 */
package app.vocab.notebook2;

import belmeria.MappingCollector;

public final class FlowEmitAltContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MappingCollector collector;
    public Object resumeResult;
    public int label;

    public FlowEmitAltContinuation(MappingCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // With the sign bit set, emit sees a resume.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
