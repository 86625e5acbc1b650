/*
 * Collects UnitResultViewModel UI state into a UiActionCollector. Index 0 collects directly, and
 * any other index runs index 0 under repeatOnLifecycle with STARTED.
 */
package app.base

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.wordlist.UnitResultViewModel
import kotlinx.coroutines.CoroutineScope

class TheoryStateCollector(
    private val fragment: AnswerChoiceFragment, 
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    @Suppress("kotlin:S6606")
    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                val flow =
                    fragment.unitResultViewModel.uiStateFlow
                val collector = UiActionCollector(fragment, 6)
                // Suspends until the flow completes or the coroutine is cancelled.
                flow.collect(collector)
            }
            else -> {
                val lifecycleOwner = fragment.viewLifecycleOwner
                val minimumState = Lifecycle.State.STARTED
                val flowAction = TheoryStateCollector(fragment, 0)
                // repeatOnLifecycle cancels the collection when the view falls below STARTED and
                // starts it again on return, so no state is handled while the view is stopped.
                lifecycleOwner.repeatOnLifecycle(minimumState, flowAction)
            }
        }
    }
}
