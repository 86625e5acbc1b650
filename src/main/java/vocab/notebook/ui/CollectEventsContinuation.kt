/*
 * Runs one of three suspend bodies for a BelmeRiaFragment2, chosen by variant. Variant 0 collects
 * the view model's UI state, and variant 1 sends its UI events to a SourceEventHandler. Any other
 * variant reruns BackgroundTaskContinuation while the view lifecycle is STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class CollectEventsContinuation(private val owner: BelmeRiaFragment2, private val variant: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is discarded; only owner and variant are kept.
     */
    constructor(owner: BelmeRiaFragment2, completion: Continuation<*>?, variant: Int) : this(owner, variant)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                owner.viewModel.uiState.collect(StateCollector(owner, 14))
            }
            1 -> {
                owner.viewModel.uiEvent.collect(SourceEventHandler(owner.viewHelper, 3))
            }
            else -> {
                owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, BackgroundTaskContinuation(owner, 1))
            }
        }
    }
}
