package app.ads3

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Completion handler R8 merged under this name; kind 5 (the only one in use) is
 * Deferred.asListenableFuture's: when [job] (a Deferred) completes it hands the outcome to
 * [completer] - its value, a cancellation, or its failure.
 */
class CardRect(
    @JvmField val kind: Int,
    @JvmField val completer: Completer<Any?>,
    @JvmField val job: Job,
) : (Throwable?) -> Unit {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when {
            cause == null -> completer.set((job as Deferred<*>).getCompleted())
            cause is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
