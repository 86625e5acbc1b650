package app.sort

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import notebook.ForwardingCollector

/**
 * The Flow role of the R8-merged app.sort.CallbackAdapter (a SharedFlow re-collected through
 * notebook.ForwardingCollector, which no file holds), moved here because nothing in the tree creates
 * it. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class SharedFlowForwardingFlow(@JvmField var target: Any?) : Flow<Any?> {

    public override suspend fun collect(collector: FlowCollector<Any?>) {
        val sharedFlow = target as SharedFlow<Any?>
        // SharedFlow collection never completes normally, so this suspends until the caller is
        // cancelled.
        sharedFlow.collect(ForwardingCollector(collector, 0))
    }
}
