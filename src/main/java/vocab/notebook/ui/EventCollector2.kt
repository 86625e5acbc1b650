package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.StateCollector

class EventCollector2(
    private val executionOrder: Int, // 0 collects the view model's events, anything else does that while the view is started
    private val view: BelmeRiaFragment5
) {
    suspend fun invoke() {
        // Any non-zero value wraps order 0 in repeatOnLifecycle, so events are collected only
        // while started and collection restarts on each start.
        when (executionOrder) {
            0 -> {
                view.viewModelLazy.value.events.collect(StateCollector(view, 10))
            }
            else -> {
                this.view.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EventCollector2(0, view).invoke()
                }
            }
        }
    }
}
