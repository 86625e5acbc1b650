package app.reminder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.EventCollector
import app.ui.binding.LessonItemBinding

/** While the view is at least started, collects the view model's flow into an [EventCollector]. */
class UiStateObserver(
    private val fragment: BelmeRiaTestDataBottomSheet,
    private val binding: LessonItemBinding,
) {
    /**
     * Suspends until the view lifecycle is destroyed.
     */
    suspend fun observeState() {
        with(fragment) {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so updates never reach a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectState()
            }
        }
    }

    private suspend fun collectState() {
        val viewModel = fragment.testDataViewModel
        viewModel.state.collect(
            EventCollector(fragment = fragment, binding = binding)
        )
    }
}
