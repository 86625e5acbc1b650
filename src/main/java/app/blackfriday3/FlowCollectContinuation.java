/*
 * Keeps the paused state of MappingCollector.emit between suspensions, holding the resumed value
 * and the step label so emission can go on.
 */
package app.blackfriday3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import belmeria.MappingCollector;

public final class FlowCollectContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final MappingCollector owner;

    public FlowCollectContinuation(MappingCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; emit is re-entered with a null value and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
