package app.task

import app.metrics.AppState
import app.metrics.MetricRecord
import app.metrics.MetricRecordBuilder
import app.metrics.NetworkRecord
import app.playcore.Provider

/**
 * Moved from [TaskRunnable] kind 4 (nothing in the tree creates it): Firebase Performance's network record dispatch, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class PerfNetworkRecordTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 ->  {
                val provider: Provider = this.target as Provider
                val network: NetworkRecord? = this.argument as NetworkRecord?
                val state: AppState? = this.extra as AppState?
                val builder: MetricRecordBuilder = MetricRecord.newBuilder()
                builder.setNetwork(network)
                provider.dispatchMetric(builder, state)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
