package app.image

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import app.collector.EventCollector
import app.flow2.ThemeChooserViewModel
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity

/**
 * kind 0 collects uiStateFlow and kind 1 collects actionFlow, each suspending until collection
 * ends or is cancelled.
 */
class ThemeChooserCollector(private val activity: ThemeChooserActivity, private val kind: Int) {
    suspend fun collectFlows() {
        when (kind) {
            0 -> (activity.viewModel as ThemeChooserViewModel).state.collect(EventCollector(activity, 7))
            // A refresh request re-creates the screen so the newly applied theme is inflated.
            1 -> (activity.viewModel as ThemeChooserViewModel).refreshTheme.collect { activity.recreate() }
            else ->
                // ActionContinuation is the compiled form of the suspend block (CoroutineScope, Continuation).
                @Suppress("UNCHECKED_CAST")
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, ActionContinuation(activity, null, 15) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    }
}
