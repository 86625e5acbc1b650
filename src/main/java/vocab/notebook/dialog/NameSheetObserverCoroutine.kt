package vocab.notebook.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Observes the name sheet's view model: kind 0 collects the UI state, kind 1 the events,
 * other kinds run the collectors while the view is started.
 */

internal suspend fun observeNameSheet(fragment: BelmeRiaNameBottomSheet, kind: Int) {
    when (kind) {
        0 -> fragment.viewModel.uiStateFlow.collect(NameSheetStateCollector(fragment, 0))
        1 -> fragment.viewModel.events.collect(NameSheetStateCollector(fragment, 1))
        else -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { observeNameSheet(fragment, 0) }
            launch { observeNameSheet(fragment, 1) }
        }
    }
}

/** [observeNameSheet] with the given [kind] as a coroutine block. */
internal class NameSheetObserverCoroutine(
    private val fragment: BelmeRiaNameBottomSheet,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeNameSheet(fragment, kind)
}
