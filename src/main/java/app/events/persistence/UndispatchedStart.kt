package app.events.persistence

import jobs.CompletedExceptionally
import jobs.JobStates
import scopes.ScopeCoroutine
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Moved from [ContentMappers] (app.events.persistence): kotlinx.coroutines' startUndispatchedOrReturn, library code that R8 merged into
 * ContentMappers with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class UndispatchedStart {
    companion object {
        /** Runs the block in the current thread and returns its result, or COROUTINE_SUSPENDED. */
        @JvmStatic
        fun <T> startUndispatchedOrReturn(
            coroutine: ScopeCoroutine<T>,
            receiver: ScopeCoroutine<T>,
            block: suspend ScopeCoroutine<T>.() -> T,
        ): Any? {
            // Exceptions thrown by the block are captured as a completion state, not propagated,
            // so the job completes through the same path as a normal result.
            val result: Any? = try {
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(false, e)
            }
            // The block already suspended, so the result arrives later through the coroutine's own
            // continuation.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // makeCompletingOnce takes the state only once; it may have to wait for child jobs. In
            // that case the caller sees COROUTINE_SUSPENDED and the final value is delivered when
            // the children finish.
            val state = coroutine.makeCompletingOnce(result)
            if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            // Runs only when the value is final. An exception from the block, wrapped as
            // CompletedExceptionally above, is rethrown here to the caller rather than returned.
            coroutine.afterCompletionUndispatched()
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            return JobStates.unboxState(state)
        }
    }
}
