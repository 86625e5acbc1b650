package alphabet.home

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import kotlinx.coroutines.flow.FlowCollector
import app.report.ui.FoundState
import app.report.ui.ReportFilterViewModel
import report.ReportResultState
import app.report.ui.ReportViewModel
import app.report.ui.WrongTypeState
import reportmodel.ReportRecord

/**
 * Kinds 20 and 21 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in
 * the tree creates them: the report request results of ReportViewModel (20) and ReportFilterViewModel
 * (21). The lines are as they stood there.
 */
class ReportResultCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            20 -> onReportResult(value)
            21 -> onReportFilterResult(value)
        }
    }

    private fun onReportResult(value: Any?) {
        val r = value as ApiResult<*>
        val holder = target as ReportViewModel
        val loading = holder.loading
        // IdleState marks the request as started. Success and Failure both end loading after their
        // own update.
        when (r) {
            is Success<*> -> { holder.report.k(r.data); loading.k(false) }
            is Failure -> { holder.error.k(true); loading.k(false) }
            is IdleState -> loading.k(true)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun onReportFilterResult(value: Any?) {
        val r = value as ApiResult<*>
        val holder = target as ReportFilterViewModel
        val resultState = holder.resultState
        when (r) {
            is Success<*> -> {
                val record = r.data as ReportRecord
                // A record is found only if its type matches the currently selected type.
                // Otherwise it is reported as the wrong type, with the record kept.
                resultState.k(if (record.type == holder.selectedType.value) FoundState(record) else WrongTypeState(record))
            }
            is Failure -> {
                val exception = r.exception
                // Only an HTTP 404 maps to NotFoundState. Any other failure, network errors
                // included, becomes ErrorState.
                resultState.k(if (exception is HttpError && exception.code == 404) ReportResultState.NotFoundState else ReportResultState.ErrorState)
            }
            is IdleState -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
