/*
 * Wraps a source Flow so each collection passes through a MappingCollector. kind picks the integer
 * handed to that collector: 3 for kind 0 and 5 for any other kind.
 */
package app.blackfriday3;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import belmeria.MappingCollector;

public final class MappingFlow implements Flow {

    /**
     * Only 0 is singled out; every other value takes the default branch.
     */
    public final int kind;

    public final Flow source;

    public MappingFlow(Flow source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow (app.flow.Flow2)
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (kind) {
            case 0: {
                Object objCollect = source.collect(new MappingCollector(flowCollector, 3), continuation);
                // A suspension marker is passed straight up; any other completed value is replaced
                // by Unit, the normal result of collect.
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            }
            default: {
                Object objCollect = source.collect(new MappingCollector(flowCollector, 5), continuation);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            }
        }
    }
}
