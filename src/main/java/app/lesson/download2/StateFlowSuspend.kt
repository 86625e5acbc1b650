/*
 * Loads one of PromoViewModel's two state flows. withContext runs the load on ioDispatcher, and
 * the assignment happens back in the caller's context after the load returns.
 */
package app.lesson.download2


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext


// mode 0 nạp offerFlow, mode khác nạp entryFlow; cả hai chạy trên ioDispatcher.
internal class StateFlowSuspend(private val mode: Int, private val viewModel: PromoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> viewModel.offerFlow.value = withContext(viewModel.ioDispatcher) { viewModel.buildDebugReport() }
            else -> viewModel.entryFlow.value = withContext(viewModel.ioDispatcher) { viewModel.entrySource(System.currentTimeMillis()) }
        }
    }
}
