package app.collector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity
import ep.S_2
import com.bumptech.glide.BindingHelpers
// Runs one of the game screen's collectors; [kind] selects which one.
class BelmeRiaFlowCollector(private val kind: Int, private val activity: BelmeRiaGameActivity) {
    suspend fun run() {
        // Kind 0 collects events, 1 collects state; any other value runs the ActionContinuation
        // path with Lifecycle.State.STARTED.
        when (kind) {
            0 -> {
                val events: S_2 = activity.viewModel.events
                // Suspends for as long as the events keep coming.
                events.b.collect(EventCollector(activity, 0))
            }
            1 -> {
                val state: BindingHelpers = activity.viewModel.state
                state.collect(StateCollector(activity, 0))
            }
            else -> activity.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                ActionContinuation(activity, null, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
