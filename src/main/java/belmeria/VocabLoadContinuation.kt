/*
 * Hand-written coroutine state machine for the hub view model's background work. invoke builds a
 * fresh instance through create and runs invokeSuspend on it, so each launch starts at label 0.
 * The result of the single suspending call comes back through invokeSuspend at label 1, where the
 * body finishes.
 */
package belmeria

import callbacks.ValueCallback2
import app.coroutines3.Continuation2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// Coroutine body of the hub view model; variant 0 collects the repository's changes,
// any other variant runs the refresher.
class VocabLoadContinuation(
    val viewModel: BelmeRiaHubViewModel,
    continuation: Continuation2,
    val variant: Int
) : SuspendLambda2(2, continuation), ValueCallback2 {

    /**
     * 0 before the first step, 1 once the suspending call has been made; it is set before the call
     * so a resume lands in the finishing branch.
     */
    var label: Int = 0

    override fun invoke(scopeArg: Any, continuationArg: Any): Any? {
        val scope: CoroutineScope = scopeArg as CoroutineScope
        val continuation: Continuation2 = continuationArg as Continuation2
        return when (variant) {
            0 -> (create(scope, continuation) as VocabLoadContinuation).invokeSuspend(Unit)
            else -> (create(scope, continuation) as VocabLoadContinuation).invokeSuspend(Unit)
        }
    }

    override fun create(
        value: Any?,
        continuation: Continuation2
    ): Continuation2 {
        // The value argument is ignored; any variant other than 0 becomes 1 in the copy.
        return when (variant) {
            0 -> VocabLoadContinuation(viewModel, continuation, 0)
            else -> VocabLoadContinuation(viewModel, continuation, 1)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (variant) {
            0 -> {
                when (label) {
                    0 -> {
                        MathUtils.throwOnFailure(result)
                        val hub = viewModel
                        val changes = hub.repository.observeChanges()
                        val collector = CollectorStub(hub, 0)
                        label = 1
                        // If collect finishes without suspending, the body returns Unit at once
                        // instead of waiting for a resume.
                        if (changes.b.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }

                        Unit
                    }
                    1 -> {
                        // On resume the result goes through throwOnFailure before the body
                        // finishes.
                        MathUtils.throwOnFailure(result)
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        MathUtils.throwOnFailure(result)
                        // Same two-step shape as variant 0, with the refresher's refresh as the
                        // only suspending call.
                        val refresher = viewModel.refresher
                        label = 1
                        if (refresher.refresh(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }

                        Unit
                    }
                    1 -> {
                        MathUtils.throwOnFailure(result)
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
