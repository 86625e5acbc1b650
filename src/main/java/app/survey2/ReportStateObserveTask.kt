package app.survey2

import app.report.ui.ReportViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 6 of the R8-merged MultiStepSuspendLambda, moved here because nothing in the tree creates it:
 * ReportViewModel observing its report (its repository has no observe). The lines are as they stood there.
 */
class ReportStateObserveTask(
    val target: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (6) {
            6 -> {
                (target as ReportViewModel).repository.observe((target as ReportViewModel).reportId).collect { state ->
                    (target as ReportViewModel).mutableReportState.value = state
                }
                return Unit
            }
        }
        return Unit
    }
}
