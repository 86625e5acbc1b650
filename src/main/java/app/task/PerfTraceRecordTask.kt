package app.task

import app.metrics.AppState
import app.metrics.MetricRecord
import app.metrics.MetricRecordBuilder
import app.metrics.TraceRecord
import app.playcore.Provider

/**
 * Moved from [TaskRunnable] kind 3 (nothing in the tree creates it): Firebase Performance's trace record dispatch, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class PerfTraceRecordTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 ->  {
                val provider: Provider = this.target as Provider
                val trace: TraceRecord? = this.argument as TraceRecord?
                val state: AppState? = this.extra as AppState?
                val builder: MetricRecordBuilder = MetricRecord.newBuilder()
                builder.setTrace(trace)
                provider.dispatchMetric(builder, state)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
