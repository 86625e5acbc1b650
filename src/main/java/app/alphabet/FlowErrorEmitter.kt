package app.alphabet

import app.concurrency.ExecutorHolder
import app.lesson.sync2.CodedError
import app.lesson.sync2.Error
import app.lesson.sync2.MessageError
import kotlinx.coroutines.flow.FlowCollector
import app.util5.AppUtils.toNetworkError
import app.coroutine.state.Failure

// Error handler for a flow's catch block; caseIndex selects which error value is emitted.
class FlowErrorEmitter(private val caseIndex: Int) {

    suspend fun emit(collector: FlowCollector<Any?>, cause: Throwable) {
        // Indexes 0–3 and every unlisted index, including 6, 7 and negatives, emit a Failure
        // carrying the cause as a network error.
        when (caseIndex) {
            0 -> collector.emit(Failure(cause.toNetworkError()))
            1 -> collector.emit(Failure(cause.toNetworkError()))
            2 -> collector.emit(Failure(cause.toNetworkError()))
            3 -> collector.emit(Failure(cause.toNetworkError()))
            // A null message becomes "Unknown error", tagged with the code "UL_UNKNOWN".
            4 -> collector.emit(CodedError(cause.message ?: "Unknown error", "UL_UNKNOWN"))
            // The log line is written before the emit, so it appears even if emitting fails.
            5 -> { ExecutorHolder.log("flow .catch \u2192 emit Error: " + cause.message) ; collector.emit(MessageError(cause.message ?: "Unknown error")) }
            8 -> collector.emit(Error(cause.message ?: "Unknown error"))
            else -> collector.emit(Failure(cause.toNetworkError()))
        }
    }
}
