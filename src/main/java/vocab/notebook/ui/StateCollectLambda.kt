/*
 * Runs one collection chosen by kind. Kind 0 collects view-model state and kind 1 collects its
 * event flow, each into a WritingStateCollector of the same kind. Any other kind repeats a nested
 * collector while the view lifecycle is STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class StateCollectLambda(
    val host: BelmeRiaWritingFragment,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(host: BelmeRiaWritingFragment, completion: Continuation<*>?, kind: Int) : this(host, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> host.viewModel.state.collect(WritingStateCollector(host, 0))
            1 -> host.viewModel.eventFlow.collect(WritingStateCollector(host, 1))
            else -> host.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, StartedCollectLambda(host, null, 6))
        }
    }
}
