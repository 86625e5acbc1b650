package app.task

import app.metrics.AppState
import app.metrics.GaugeRecord
import app.metrics.MetricRecord
import app.metrics.MetricRecordBuilder
import app.playcore.Provider

/**
 * Moved from [TaskRunnable] kind 2 (nothing in the tree creates it): Firebase Performance's gauge record dispatch, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class PerfGaugeRecordTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 ->  {
                val provider: Provider = this.target as Provider
                val gauge: GaugeRecord? = this.argument as GaugeRecord?
                val state: AppState? = this.extra as AppState?
                val builder: MetricRecordBuilder = MetricRecord.newBuilder()
                // Each builder carries exactly one record kind; cases 3 and 4 differ only in using
                // a trace or a network record instead.
                builder.setGauge(gauge)
                provider.dispatchMetric(builder, state)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
