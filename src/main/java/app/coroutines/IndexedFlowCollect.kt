package app.coroutines

import app.flowsupport.IndexedCollector
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicInteger

/**
 * Moved from app.coroutines.UnitSyncCoroutine.collectFlowAt: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); combine-style collector; app.flowsupport.IndexedCollector is in no file.
 */
class IndexedFlowCollect {

    // Collects one of the combined flows; the last finishing collector closes the channel
    suspend fun collectFlowAt(flows: Array<Flow<Any?>>, index: Int, remaining: AtomicInteger, channel: SendChannel<Any?>) {
        try {
            flows[index].collect(IndexedCollector(channel, index))
        } finally {
            // The decrement is atomic, so exactly one collector sees zero and closes the channel.
            // The finally block runs on completion, failure and cancellation alike.
            if (remaining.decrementAndGet() == 0) {
                channel.close(null)
            }
        }
    }
}
